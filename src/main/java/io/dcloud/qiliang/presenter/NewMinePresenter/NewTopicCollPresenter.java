/*
 * Loads three lists through RxJava observers, parsed with Gson as QLTopicColl, QLCollProBean and
 * QLCollListBean, and gives each bean to the fragment or activity that built the presenter. Each
 * of the four constructors sets one view field and leaves the rest null, and each request has a
 * fixed set of views it may notify. collPro serves both QLCollClassFragment and
 * QLCollectCourseActiity. Error handling differs: collPro forwards parse failures to onError,
 * while colltopic and co_list only print them.
 */
package io.dcloud.qiliang.presenter.NewMinePresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.qiliang.activity.scourse.QLCollectCourseActiity;
import io.dcloud.qiliang.activity.scourse.QLCollectCourseListActivity;
import io.dcloud.qiliang.bean.bean.QLCollListBean;
import io.dcloud.qiliang.bean.bean.QLCollProBean;
import io.dcloud.qiliang.bean.topic.QLTopicColl;
import io.dcloud.qiliang.fragment.newmy.QLCollClassFragment;
import io.dcloud.qiliang.fragment.newmy.QLTopicCollFragment;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewTopicCollPresenter implements Contract.BasePresenter {


    private RxJavaDataImp rxJavaDataImp;
    /**
     * Only the view passed to the chosen constructor is non-null; every callback below checks
     * before calling.
     */
    private QLTopicCollFragment topicCollFragment;
    private QLCollClassFragment collClassFragment;
    private QLCollectCourseActiity collectCourseActiity;
    private QLCollectCourseListActivity collectCourseListActivity;
    private CompositeDisposable mCompositeDisposable;


    public NewTopicCollPresenter(QLTopicCollFragment topicCollFragment) {
        this.topicCollFragment = topicCollFragment;
        this.rxJavaDataImp = new RxJavaDataImp();
    }

    public NewTopicCollPresenter(QLCollClassFragment collClassFragment) {
        this.collClassFragment = collClassFragment;
        this.rxJavaDataImp = new RxJavaDataImp();
    }

    public NewTopicCollPresenter(QLCollectCourseActiity collectCourseActiity) {
        this.collectCourseActiity = collectCourseActiity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }

    public NewTopicCollPresenter(QLCollectCourseListActivity collectCourseListActivity) {
        this.collectCourseListActivity = collectCourseListActivity;
        this.rxJavaDataImp = new RxJavaDataImp();
    }


    @Override
    public void start() {

    }

    public void colltopic(Map<String, Object> headers) {
        // Headers-only request parsed as QLTopicColl; only topicCollFragment is notified.
        rxJavaDataImp.getDatas("https://student.api.school.example/newtopic/t_subject_list", headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    Log.e("tag", "onNextnnnnnn: " + json);
                    QLTopicColl topicbean = new Gson().fromJson(json, QLTopicColl.class);

                    if (topicCollFragment != null) {
                        topicCollFragment.onScuess(topicbean);
                    }
                } catch (Exception e) {
                    // A parse failure is only printed, so the fragment gets no callback; collPro
                    // instead forwards it to onError.
                    e.printStackTrace();
                }
            }

            // Network errors still reach topicCollFragment.onFaile, with a null message possible
            // if the Throwable has none.
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (topicCollFragment != null) {
                    topicCollFragment.onFaile(e.getMessage());

                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void collPro(Map<String, Object> headers) {
        // Headers-only request whose QLCollProBean reply is shared by two screens.
        rxJavaDataImp.getDatas("https://student.api.school.example/person/coll_class_list", headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    Log.e("tag", "onNextnnnnnn: " + json);
                    QLCollProBean scannerBean = new Gson().fromJson(json, QLCollProBean.class);

                    // The class fragment is checked first, then the course activity. Since only
                    // one is set, exactly one of them is told, or neither for a presenter built
                    // for another view.
                    if (collClassFragment != null) {
                        collClassFragment.onScuess(scannerBean);
                    } else if (collectCourseActiity != null) {
                        collectCourseActiity.onScuess(scannerBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Forwarding to onError here means a bad reply reaches onFaile on the same
                    // screen the success branch would have used.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (collClassFragment != null) {
                    collClassFragment.onFaile(e.getMessage());

                } else if (collectCourseActiity != null) {
                    collectCourseActiity.onFaile(e.getMessage());

                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void co_list(Map<String, Object> headers, Map<String, Object> params) {
        // Unlike the other two calls this one sends params through getData. The reply is parsed as
        // QLCollListBean for collectCourseListActivity only.
        rxJavaDataImp.getData("https://student.api.school.example/person/co_list", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    Log.e("tag", "onNextnnnnnn: " + json);
                    QLCollListBean scannerBean = new Gson().fromJson(json, QLCollListBean.class);

                    if (collectCourseListActivity != null) {
                        collectCourseListActivity.onScuess(scannerBean);
                    }
                } catch (Exception e) {
                    // As in colltopic, the failure is only printed and the list activity gets no
                    // callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (collectCourseListActivity != null) {
                    collectCourseListActivity.onFaile(e.getMessage());
                }
            }

            // Nothing happens on completion, so each screen relies on onScuess or onFaile alone.
            @Override
            public void onComplete() {

            }
        });
    }


}
