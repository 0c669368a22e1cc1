/*
 * Loads data for ChapterPracticeActivity. getData posts the head and body maps through
 * RxJavaDataImp, Gson maps the reply to QLChapterBean, and the activity's onScuess receives it,
 * while network or parsing errors reach its onFaile. Subscriptions gather in a CompositeDisposable
 * that stop() clears.
 */
package io.dcloud.qiliang.presenter.question;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.qiliang.activity.doexeces.ChapterPracticeActivity;
import io.dcloud.qiliang.bean.topic.QLChapterBean;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class QLChapterPresenter implements Contract.BasePresenter {
    /**
     * Final and set once by the constructor, so the null checks below only matter if a null
     * activity was passed in.
     */
    private final ChapterPracticeActivity chapterPracticeActivity;
    private CompositeDisposable mCompositeDisposable;
    private RxJavaDataImp rxJavaDataImp;

    /**
     * Clearing disposes pending requests so no callback reaches a finished activity. The field is
     * nulled so the next onSubscribe builds a new container.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    public QLChapterPresenter(ChapterPracticeActivity activity) {
        this.chapterPracticeActivity = activity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    @Override
    public void start() {

    }

    public void getData(Map<String, Object> head, Map<String, Object> body) {
        rxJavaDataImp.getData("https://student.api.example/newtopic/t_s_typeReList", head, body, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Created on demand, since stop() may have nulled it after an earlier request.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String json = value.string();
                    QLChapterBean qlChatperBean = new Gson().fromJson(json, QLChapterBean.class);
                    if (chapterPracticeActivity != null) {
                        chapterPracticeActivity.onScuess(qlChatperBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that cannot be read or parsed is routed to onError, so the activity's
                    // onFaile handles it like a network failure.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (chapterPracticeActivity != null) {
                    chapterPracticeActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
