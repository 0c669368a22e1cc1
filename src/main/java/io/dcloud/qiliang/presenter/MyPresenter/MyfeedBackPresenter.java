/*
 * Serves AdviceFeedBackActivity with two independent requests, each through the presenter's own
 * RxJavaDataImp. postCode sends params and parses the reply as a MyPersonalBean, while feed_add
 * sends a parameter map and a header map via getData and parses a RegistBean. Both observers read
 * the body once, parse it with Gson and pass the bean to the activity's onScuess. Both route a
 * read or parse failure through onError, which hands the exception message to onFaile.
 */
package io.dcloud.qiliang.presenter.MyPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.qiliang.activity.my.AdviceFeedBackActivity;
import io.dcloud.qiliang.bean.MyPersonalBean;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class MyfeedBackPresenter implements Contract.BasePresenter {
    private AdviceFeedBackActivity adviceFeedBackActivity;
    private RxJavaDataImp rxJavaDataImp;

    public MyfeedBackPresenter(AdviceFeedBackActivity adviceFeedBackActivity){
        this.adviceFeedBackActivity=adviceFeedBackActivity;
        rxJavaDataImp=new RxJavaDataImp();

    }

    @Override
    public void start() {

    }
    /**
     * Targets the same endpoint and bean type as MyPersonalPresenter.postCode, but delivers the
     * result to the feedback screen and reports parse failures to it.
     */
    public void postCode(Map<String, Object> params) {
        rxJavaDataImp.postDatas("https://student.api.edu-service.example/blem/u_list", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    Gson g = new Gson();
                    MyPersonalBean data = g.fromJson(json, MyPersonalBean.class);
                    adviceFeedBackActivity.onScuess(data);
                } catch (Exception e) {
                        e.printStackTrace();
                        onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null exception message is logged as "null==========" by string concatenation
                // and passed to onFaile as null.
                Log.i("error", e.getMessage() + "==========");
                adviceFeedBackActivity.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
    public void feed_add(Map<String, Object> head, Map<String, Object> paramsz) {
        // The argument order differs from the method's own signature: paramsz is passed before
        // head in the getData call.
        rxJavaDataImp.getData("https://student.api.edu-service.example/blem/f_add", paramsz, head, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // A read or parse failure is printed and passed to onError.
                    String json = responseBody.string();
                    Gson g = new Gson();
                    RegistBean data = g.fromJson(json, RegistBean.class);
                    adviceFeedBackActivity.onScuess(data);

                } catch (Exception e) {
                        e.printStackTrace();
                        onError(e);

                }
            }
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                adviceFeedBackActivity.onFaile(e.getMessage());
            }
            @Override
            public void onComplete() {

            }
        });
    }

}
