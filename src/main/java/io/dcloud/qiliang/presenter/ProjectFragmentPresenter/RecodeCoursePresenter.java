/*
 * Lists and cancels the user's records for RecodeActivity, passing each parsed reply to its
 * onScuess and each failure to onFaile. Both requests register their Disposable in one lazily
 * created CompositeDisposable. stop() clears that container and sets it to null, so pending
 * callbacks stop once the screen is gone and a later request starts a fresh container.
 */
package io.dcloud.qiliang.presenter.ProjectFragmentPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.qiliang.activity.course.RecodeActivity;
import io.dcloud.qiliang.bean.RecodeCourseBean;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class RecodeCoursePresenter implements Contract.BasePresenter {
    private RecodeActivity recodeActivity;
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Null until the first request subscribes, and null again after stop().
     */
    private CompositeDisposable mCompositeDisposable;

    public RecodeCoursePresenter(RecodeActivity recodeActivity) {
        this.recodeActivity = recodeActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * Cancels any tracked request; a second call finds the field null and does nothing.
     */
    public void stop() {
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * Fetches the record list with headers only and delivers a RecodeCourseBean.
     */
    public void recodeCourse(Map<String, Object> headMap) {
        rxJavaDataImp.postDatas("https://student.api.example/class/co_list", headMap, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Lazily creates the container; this also restores tracking after stop() has set
                // it to null.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (null != mCompositeDisposable && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    String string = response.string();
                    RecodeCourseBean bean = new Gson().fromJson(string, RecodeCourseBean.class);
                    if (recodeActivity != null) {
                        recodeActivity.onScuess(bean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Read and parse failures are forwarded to this observer's onError, so the
                    // activity still gets onFaile.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() may be null, in which case onFaile receives null.
                Log.i("errors", e.getMessage() + "==========");
                if (recodeActivity != null) {
                    recodeActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends the cancel params and delivers a RegistBean, so the activity receives both kinds of
     * reply through onScuess.
     */
    public void cancelCourse(Map<String, Object> headMap, Map<String, Object> paramsMap) {
        rxJavaDataImp.getData("https://student.api.example/class/co_del", headMap, paramsMap, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (null != mCompositeDisposable && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    String string = response.string();
                    RegistBean bean = new Gson().fromJson(string, RegistBean.class);
                    if (recodeActivity != null) {
                        recodeActivity.onScuess(bean);
                    }

                } catch (Exception e) {
                    // Here a parse failure is only printed; unlike recodeCourse, the activity gets
                    // no callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (recodeActivity != null) {
                    recodeActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {
            }
        });
    }

}
