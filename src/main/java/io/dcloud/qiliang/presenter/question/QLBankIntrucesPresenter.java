/*
 * Requests introduction data for PaperIntroduceActivity and delivers it as an IntroduceBean.
 * getData sends header and params through RxJavaDataImp and records the subscription in a
 * CompositeDisposable created on first use. stop() clears that container, which disposes any
 * request still tracked in it.
 */
package io.dcloud.qiliang.presenter.question;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.qiliang.activity.doexeces.PaperIntroduceActivity;
import io.dcloud.qiliang.bean.my.IntroduceBean;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class QLBankIntrucesPresenter implements Contract.BasePresenter {
    private PaperIntroduceActivity paperIntroduceActivity;
    private RxJavaDataImp rxJavaDataImp;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Does nothing if no request has subscribed yet. After it runs, the next getData creates a new
     * container.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }


    public QLBankIntrucesPresenter(PaperIntroduceActivity paperIntroduceActivity) {
        this.paperIntroduceActivity = paperIntroduceActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * Takes params then header, but passes them to getData as header then params. The reply is
     * mapped straight to IntroduceBean with no check of a data field, so any body Gson can read
     * reaches onScuess.
     */
    public void getData(Map<String, Object> params, Map<String, Object> header) {
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_type_num", header, params, new Observer<ResponseBody>() {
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
                    String user = responseBody.string();
                    Gson gson = new Gson();
                    IntroduceBean bean = gson.fromJson(user, IntroduceBean.class);
                    if (paperIntroduceActivity != null) {
                        paperIntroduceActivity.onScuess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Read or parse failures go through onError, so a bad body ends in onFaile
                    // rather than no callback.
                    onError(e);
                }

            }

            @Override
            public void onError(Throwable e) {
                // getMessage() can be null. It is then logged as "null" and passed to onFaile as
                // null.
                Log.i("error", e.getMessage() + "==========");
                if (paperIntroduceActivity != null) {
                    paperIntroduceActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
