/*
 * Fetches data for QLDoRecodeActivity through RxJavaDataImp and returns it through the activity's
 * onScuess, or through onFaile on any network, read or parse error. All three fetch methods share
 * one pattern. Each registers the subscription in a lazily built CompositeDisposable, reads the
 * reply body once as a string, maps it with Gson to a bean and hands that bean on. getDatas and
 * getDatasWeek call the same endpoint and differ only in the bean they parse into, so the caller
 * must pick the method that matches the reply its body map asks for. stop() cancels requests still
 * in flight.
 */
package io.dcloud.qiliang.presenter.question;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.qiliang.activity.doexeces.QLDoRecodeActivity;
import io.dcloud.qiliang.bean.topic.QLChartBean;
import io.dcloud.qiliang.bean.topic.QLChartWeekBean;
import io.dcloud.qiliang.bean.topic.QLRecodeBean;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class QLDoRecodePresenter implements Contract.BasePresenter {
    /**
     * Set by the constructor and read by every callback, so all results and errors go to this one
     * activity.
     */
    private QLDoRecodeActivity doRecodeActivity;
    private CompositeDisposable mCompositeDisposable;
    private RxJavaDataImp rxJavaDataImp;

    /**
     * Disposes all tracked requests and drops the container. A later fetch recreates it in
     * onSubscribe, so stop() can be followed by new requests.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    public QLDoRecodePresenter(QLDoRecodeActivity doRecodeActivity) {
        this.doRecodeActivity = doRecodeActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * Maps the reply to QLRecodeBean before handing it to the activity.
     */
    public void getData(Map<String, Object> head, Map<String, Object> body) {
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_examlog", head, body, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String json = value.string();
                    QLRecodeBean qlrecodeBean = new Gson().fromJson(json, QLRecodeBean.class);
                    if (doRecodeActivity != null) {
                        doRecodeActivity.onScuess(qlrecodeBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Read or parse failures are sent to onError, so the activity gets a single
                    // failure path through onFaile.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (doRecodeActivity != null) {
                    doRecodeActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Parses into QLChartBean and logs the raw JSON first. The request is identical to
     * getDatasWeek's, so only the body map the caller passes distinguishes them.
     */
    public void getDatas(Map<String, Object> head, Map<String, Object> body) {
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_examlog_ex", head, body, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String json = value.string();
                    Log.e("tag", "onNext: "+json );
                    QLChartBean qlrecodeBean = new Gson().fromJson(json, QLChartBean.class);
                    if (doRecodeActivity != null) {
                        doRecodeActivity.onScuess(qlrecodeBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (doRecodeActivity != null) {
                    doRecodeActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same endpoint and maps as getDatas, but Gson fills QLChartWeekBean instead. Gson ignores
     * JSON keys the bean lacks and leaves absent fields at their defaults, so a reply of the other
     * shape may parse without error into a mostly default bean.
     */
    public void getDatasWeek(Map<String, Object> head, Map<String, Object> body) {
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_examlog_ex", head, body, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {

                try {
                    String json = value.string();
                    QLChartWeekBean qlrecodeBean = new Gson().fromJson(json, QLChartWeekBean.class);
                    if (doRecodeActivity != null) {
                        doRecodeActivity.onScuess(qlrecodeBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only exceptions thrown while reading or parsing reach onError from here, and
                    // the activity learns of them through onFaile.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (doRecodeActivity != null) {
                    doRecodeActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
