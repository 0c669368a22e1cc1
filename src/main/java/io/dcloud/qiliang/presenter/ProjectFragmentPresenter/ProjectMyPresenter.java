/*
 * Sends course, count, collection and favourite requests through RxJavaDataImp and hands each
 * parsed reply to the one screen that built the presenter. Each constructor stores a single view
 * and leaves the other four view fields null, so the null checks in every callback decide who
 * hears a result. Every request's Disposable goes into one lazily created CompositeDisposable
 * shared by all methods, and stop() clears it so in-flight requests stop delivering once the
 * screen is gone. Replies are read to a string, parsed with Gson into a bean and delivered through
 * onScuess, while failures go to onFaile with the throwable's message.
 */
package io.dcloud.qiliang.presenter.ProjectFragmentPresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.qiliang.activity.bank.CollectionQuestionActivity;
import io.dcloud.qiliang.activity.course.ProjectDetailActivity;
import io.dcloud.qiliang.activity.course.ProjectItemActivity;
import io.dcloud.qiliang.activity.video.NewSpeedPlayActivity;
import io.dcloud.qiliang.base.CollQuesBean;
import io.dcloud.qiliang.bean.CourseBean;
import io.dcloud.qiliang.bean.CourseDetailBean;
import io.dcloud.qiliang.bean.CourseResoureBean;
import io.dcloud.qiliang.bean.CourseTimeBean;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.fragment.ProjectFragment;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class ProjectMyPresenter implements Contract.BasePresenter {
    /**
     * Only one of these five view references is ever set, by whichever constructor ran; the others
     * stay null for the presenter's lifetime because there are no setters.
     */
    private ProjectFragment projectFragment;
    private ProjectDetailActivity projectDetailActivity;
    private CollectionQuestionActivity collectionQuestionActivity;
    private NewSpeedPlayActivity newSpeedPlayActivity;
    private ProjectItemActivity projectItemActivity;
    /**
     * Performs the HTTP calls. The getDatas and postDatas variants are called with headers only,
     * while getData and postData also take a params map.
     */
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Shared by every request method. It is null until the first onSubscribe and null again after
     * stop(), which lets a later request start a fresh container.
     */
    private CompositeDisposable mCompositeDisposable;

    public ProjectMyPresenter(ProjectFragment projectFragment) {
        this.projectFragment = projectFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public ProjectMyPresenter(ProjectDetailActivity projectDetailActivity) {
        this.projectDetailActivity = projectDetailActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public ProjectMyPresenter(ProjectItemActivity projectItemActivity) {
        this.projectItemActivity = projectItemActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public ProjectMyPresenter(CollectionQuestionActivity collectionQuestionActivity) {
        this.collectionQuestionActivity = collectionQuestionActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public ProjectMyPresenter(NewSpeedPlayActivity newSpeedPlayActivity) {
        this.newSpeedPlayActivity = newSpeedPlayActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Empty: requests are started by the methods below, not here.
     */
    @Override
    public void start() {

    }

    /**
     * Cancels every request still tracked and drops the container, so no callback reaches the view
     * afterwards. Calling it twice is harmless because of the null check.
     */
    public void stop() {
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * Loads a course list with the given headers and params and delivers a CourseBean to the
     * fragment; other views ignore it.
     */
    public void courseCid(Map<String, Object> headMap, Map<String, Object> paramsMap) {
        rxJavaDataImp.getData("https://student.api.example/course/s_list", headMap, paramsMap, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Lazily creates the shared container on the first subscription. This is also how
                // tracking resumes after stop() has set it to null.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (null != mCompositeDisposable && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    // string() consumes the body, so each response can be read only once.
                    String string = response.string();
                    CourseBean bean = new Gson().fromJson(string, CourseBean.class);
                    if (projectFragment != null) {
                        projectFragment.onScuess(bean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A read or parse failure is routed into this observer's own onError, so the
                    // fragment receives onFaile instead of no callback at all.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() may be null; the log then shows "null" before the marker and
                // onFaile receives null.
                Log.i("errors", e.getMessage() + "==========");
                if (projectFragment != null) {
                    projectFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Fetches a count with headers only. Both this method and courseCid call the fragment's
     * onScuess, one with a CourseTimeBean and the other with a CourseBean.
     */
    public void getTime(Map<String, Object> headMap) {
        rxJavaDataImp.getDatas("https://student.api.example/class/rs_count", headMap, new Observer<ResponseBody>() {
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
                    CourseTimeBean bean = new Gson().fromJson(string, CourseTimeBean.class);
                    if (projectFragment != null) {
                        projectFragment.onScuess(bean);
                    }

                } catch (Exception e) {
                    // Here a read or parse failure is only printed; unlike courseCid, the fragment
                    // gets neither onScuess nor onFaile.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (projectFragment != null) {
                    projectFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Loads one course's detail with headers and params and delivers a CourseDetailBean to the
     * detail activity.
     */
    public void course(Map<String, Object> headMap, Map<String, Object> paramsMap) {
        rxJavaDataImp.getData("https://student.api.example/class/c_course", headMap, paramsMap, new Observer<ResponseBody>() {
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
                    CourseDetailBean bean = new Gson().fromJson(string, CourseDetailBean.class);
                    if (projectDetailActivity != null) {
                        projectDetailActivity.onScuess(bean);
                    }

                } catch (Exception e) {
                    // A parse failure is only printed, so the detail activity gets no callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (projectDetailActivity != null) {
                    projectDetailActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Posts the params and delivers a CourseResoureBean to the item activity, but only after the
     * raw JSON passes a check for a date field.
     */
    public void courseGet(Map<String, Object> headMap, Map<String, Object> paramsMap) {
        rxJavaDataImp.postData("https://student.api.example/class/c_get", headMap, paramsMap, new Observer<ResponseBody>() {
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
                    // An empty body skips both branches, so neither onScuess nor onFaile fires.
                    if (!TextUtils.isEmpty(string)) {
                        // fastjson parses the body here only to test the top-level date key. A
                        // missing or null key reports a fixed failure message and skips the Gson
                        // parse; for example, a body of {"code":1} calls onFaile and returns.
                        // Malformed JSON throws instead and reaches onError through the catch
                        // below.
                        if (JSONObject.parseObject(string.trim()).get("date") == null) {
                            if (projectItemActivity != null) {
                                projectItemActivity.onFaile("失败");
                            }
                            return;
                        }
                        CourseResoureBean bean = new Gson().fromJson(string, CourseResoureBean.class);
                        if (projectItemActivity != null) {
                            projectItemActivity.onScuess(bean);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // Covers both fastjson and Gson failures, so the item activity hears about
                    // either one.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (projectItemActivity != null) {
                    projectItemActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Requests the collected question list with headers only. The raw reply is logged before Gson
     * parses it into a CollQuesBean.
     */
    public void collList(Map<String, Object> headMap) {
        rxJavaDataImp.postDatas("https://student.api.example/topic/c_list", headMap, new Observer<ResponseBody>() {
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
                    Log.e("tag", "onNext: " + string);
                    CollQuesBean bean = new Gson().fromJson(string, CollQuesBean.class);
                    if (collectionQuestionActivity != null) {
                        collectionQuestionActivity.onScuess(bean);
                    }

                } catch (Exception e) {
                    // A parse failure is only printed; the collection activity gets no callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (collectionQuestionActivity != null) {
                    collectionQuestionActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Deletes the collected items described by paramsMap. The reply is parsed into a RegistBean
     * and sent to the same collection activity's onScuess that collList feeds.
     */
    public void colldelete(Map<String, Object> headMap, Map<String, Object> paramsMap) {
        rxJavaDataImp.getData("https://student.api.example/topic/c_del", headMap, paramsMap, new Observer<ResponseBody>() {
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
                    Log.e("tag", "onNext: " + string);
                    RegistBean bean = new Gson().fromJson(string, RegistBean.class);
                    if (collectionQuestionActivity != null) {
                        collectionQuestionActivity.onScuess(bean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (collectionQuestionActivity != null) {
                    collectionQuestionActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Adds a favourite and reports the RegistBean to the item activity or the play activity,
     * whichever created this presenter, so both screens share this request.
     */
    public void collsubject(Map<String, Object> headMap, Map<String, Object> paramsMap) {
        rxJavaDataImp.getData("https://student.api.example/class/co_add", headMap, paramsMap, new Observer<ResponseBody>() {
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
                    Log.e("tag", "onNext: " + string);
                    RegistBean bean = new Gson().fromJson(string, RegistBean.class);
                    if (projectItemActivity != null) {
                        projectItemActivity.onScuess(bean);
                    }
                    // At most one of these two views is non-null, since each constructor sets a
                    // single field, so at most one of the two calls runs.
                    if (newSpeedPlayActivity != null){
                        newSpeedPlayActivity.onScuess(bean);
                    }

                } catch (Exception e) {
                    // A parse failure is only printed; neither view gets onFaile.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (projectItemActivity != null) {
                    projectItemActivity.onFaile(e.getMessage());
                }
                // The same single-view rule applies to failures: only the view that built this
                // presenter receives onFaile.
                if (newSpeedPlayActivity != null){
                    newSpeedPlayActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {
            }
        });
    }

}
