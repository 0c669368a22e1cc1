/*
 * Loads one page of handout data for NewJiangYiActivity and delivers it as a HandOutBean. handouts
 * builds the request body and posts it through RxJavaDataImp. Its observer stores the Disposable
 * in a lazily created CompositeDisposable, which stop() clears. Because stop() also sets that
 * field to null, and onNext proceeds only while it is non-null, a reply arriving after stop() is
 * discarded. The next call to handouts creates a fresh container.
 */
package io.dcloud.qiliang.presenter.projects;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.qiliang.activity.jiangyi.NewJiangYiActivity;
import io.dcloud.qiliang.bean.HandOutBean;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class JiangYiPresenter implements Contract.BasePresenter {
    private NewJiangYiActivity newJiangYiActivity;
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Null until the first request subscribes, and null again after stop(). Every handouts call
     * shares it.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * clear() disposes every tracked request. Nulling the field also makes onNext drop replies
     * that still arrive.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
            Log.e("tag", "stop: ");
        }
    }

    public JiangYiPresenter(NewJiangYiActivity newJiangYiActivity) {
        this.newJiangYiActivity = newJiangYiActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * map is sent as the headers and the body is built here. For example, handouts(2, sid,
     * headers) posts count "15", page 2 and that sid. count is always the string "15", while page
     * carries i unchanged.
     */
    public void handouts(int i, String sid, Map<String, Object> map) {


        Map<String, Object> db = new HashMap<>();
        db.put("count", "15");
        db.put("page", i);
        db.put("sid", sid);
        rxJavaDataImp.postData("https://student.api.example/newclass/new_handout", map, db, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Skips the reply once stop() has nulled the container, so the activity is not
                    // updated after stopping.
                    if (mCompositeDisposable != null) {
                        String user = responseBody.string();
                        Log.e("tag", "onNext: " + user);
                        Gson gson = new Gson();
                        HandOutBean bean = gson.fromJson(user, HandOutBean.class);
                        if (newJiangYiActivity != null) {
                            newJiangYiActivity.onScuess(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Routes read or parse failures through onError, so a bad body still ends in
                    // onFaile.
                    onError(e);
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (newJiangYiActivity != null) {
                    newJiangYiActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
