/*
 * Presenter for the message screens. starts loads message types and information loads a message
 * list; each reply is parsed with Gson and handed to the activity the presenter was built with.
 * Each of the two constructors sets one activity and a new RxJavaDataImp, and the null checks in
 * the callbacks send results to that activity. onSubscribe ignores its Disposable, so requests
 * made here run until they complete or fail on their own.
 */
package io.dcloud.qiliang.presenter.my;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.qiliang.activity.my.QLInformationActivity;
import io.dcloud.qiliang.activity.my.QLInformationListActivity;
import io.dcloud.qiliang.bean.bean.QLInformationBean;
import io.dcloud.qiliang.bean.bean.QLInformationListBean;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewInformationPresenter implements Contract.BasePresenter {
    private QLInformationListActivity informationListActivity;
    private RxJavaDataImp rxJavaDataImp;
    private QLInformationActivity informationActivity;
    public NewInformationPresenter(QLInformationActivity informationActivity) {
        this.informationActivity = informationActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewInformationPresenter(QLInformationListActivity informationListActivity) {
        this.informationListActivity = informationListActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Fetches msg_type with params and parses a QLInformationBean. It goes to the list activity if
     * held, otherwise to the detail activity, so either screen can use it.
     */
    public void starts(Map<String, Object> params) {

        rxJavaDataImp.getDatas("https://student.api.school.example/person/msg_type", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody response) {


                try {
                    String s = response.string();
                    Log.e("tag", "onNext: " + s);
                    // An empty or null body notifies neither activity.
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject jsonObject = JSONObject.parseObject(s);

                        Gson gson = new Gson();
                        QLInformationBean status = gson.fromJson(s, QLInformationBean.class);
                        if (informationListActivity != null) {
                            informationListActivity.onScuess(status);
                        } else if (informationActivity != null) {
                            informationActivity.onScuess(status);

                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A parse or callback failure is routed into onError, so the held activity
                    // gets onFaile with the exception message.
                    onError(ex);

                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (informationListActivity != null) {
                    informationListActivity.onFaile(e.getMessage());
                } else if (informationActivity != null) {
                    informationActivity.onFaile(e.getMessage());

                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Fetches msg_list for informationListActivity only. headerParams is handed to getData before
     * params. When the presenter was built with QLInformationActivity, the reply is parsed and
     * then dropped.
     */
    public void information(Map<String, Object> params, Map<String, Object> headerParams) {

        rxJavaDataImp.getData("https://student.api.school.example/person/msg_list", headerParams, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody response) {


                try {
                    String s = response.string();
                    Log.e("tag", "onNext: " + s);
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject jsonObject = JSONObject.parseObject(s);

                        Gson gson = new Gson();
                        QLInformationListBean status = gson.fromJson(s, QLInformationListBean.class);
                        if (informationListActivity != null) {
                            informationListActivity.onScuess(status);
                        }

                    }
                } catch (Exception ex) {
                    // Unlike starts, failures here are only printed and the list activity gets no
                    // onFaile.
                    ex.printStackTrace();

                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (informationListActivity != null) {
                    informationListActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Empty; data is loaded only through starts and information.
     */
    @Override
    public void start() {

    }
}
