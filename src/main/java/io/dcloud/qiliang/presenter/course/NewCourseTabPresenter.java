/*
 * Sends course-related HTTP requests through RxJavaDataImp and hands each parsed reply to the one
 * view object the presenter was built with. Each constructor stores a single activity, fragment or
 * adapter and creates its own RxJavaDataImp, so every other view field stays null. Each request
 * method follows the same path: it reads the body as a string, checks it with fastjson, maps it
 * with Gson to a bean, then walks an if/else chain of view fields and calls onScuess, or onFaile
 * on error, on the first non-null one. Callers must use the constructor for a view that appears in
 * the chain of the method they call, or the reply is dropped without notice.
 */
package io.dcloud.qiliang.presenter.course;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.qiliang.activity.my.QLInformationListActivity;
import io.dcloud.qiliang.activity.scourse.QLCollectCourseListActivity;
import io.dcloud.qiliang.activity.scourse.QLCopySowCatalogueActivity;
import io.dcloud.qiliang.adapter.course.QLCourseCollQuesAdapter;
import io.dcloud.qiliang.adapter.course.QLCourseHistoryTwoAdapter;
import io.dcloud.qiliang.adapter.live.QLOpenBackTwoAdapter;
import io.dcloud.qiliang.adapter.live.QLPlaybackTimeTwoAdapter;
import io.dcloud.qiliang.bean.course.QLCourseDurationBean;
import io.dcloud.qiliang.bean.course.QLCourseProlistBean;
import io.dcloud.qiliang.bean.course.QLCourseTabBean;
import io.dcloud.qiliang.bean.newlive.LiveCourseBean;
import io.dcloud.qiliang.bean.newlive.LiveVideoBean;
import io.dcloud.qiliang.bean.newlive.OpenBackBean;
import io.dcloud.qiliang.fragment.course.QLCourseFragment;
import io.dcloud.qiliang.fragment.course.QLLiveLessonFragment;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * start() is empty, so nothing is fetched when the presenter is created; each request is sent only
 * when its method is called.
 */
public class NewCourseTabPresenter implements Contract.BasePresenter{
    /**
     * Assigned in every constructor, so it is never null after construction; all request methods
     * of one instance share it.
     */
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Each view field has the same name as its type, so in expressions such as
     * QLCourseFragment.onScuess(...) the name refers to this instance field, not the class.
     * Exactly one of these fields is non-null per instance.
     */
    private QLCopySowCatalogueActivity QLCopySowCatalogueActivity;
    private QLCourseFragment QLCourseFragment;
    private QLLiveLessonFragment QLLiveLessonFragment;
    private QLCourseCollQuesAdapter QLCourseCollQuesAdapter;
    private QLPlaybackTimeTwoAdapter QLPlaybackTimeTwoAdapter;
    private QLOpenBackTwoAdapter QLOpenBackTwoAdapter;
    private QLInformationListActivity QLInformationListActivity;
    private QLCourseHistoryTwoAdapter QLCourseHistoryTwoAdapter;
    private QLCollectCourseListActivity QLCollectCourseListActivity;
    /**
     * This activity is first in the chains of starts, startPlayBack, startsLive and startVideo, so
     * it receives results from those four methods.
     */
    public NewCourseTabPresenter (QLCopySowCatalogueActivity QLCopySowCatalogueActivity){
        this.QLCopySowCatalogueActivity = QLCopySowCatalogueActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * This activity is reached by starts, startPlayBack and startsLive, but not by startVideo,
     * analyse or inprojList.
     */
    public NewCourseTabPresenter(QLCollectCourseListActivity QLCollectCourseListActivity) {
        this.QLCollectCourseListActivity = QLCollectCourseListActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * The parameter name differs from the field, but the assignment still sets
     * QLPlaybackTimeTwoAdapter. It receives results from starts, startPlayBack and startsLive.
     */
    public NewCourseTabPresenter (QLPlaybackTimeTwoAdapter QLPlaybackTimeAdapter){
        this.QLPlaybackTimeTwoAdapter = QLPlaybackTimeAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }
    /**
     * The live lesson fragment receives results from starts, startPlayBack, startsLive and
     * startVideo.
     */
    public NewCourseTabPresenter (QLLiveLessonFragment QLLiveLessonFragment){
        this.QLLiveLessonFragment = QLLiveLessonFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }
    /**
     * This adapter is reached by starts, startPlayBack and startsLive only.
     */
    public NewCourseTabPresenter (QLCourseCollQuesAdapter QLCourseCollQuesAdapter){
        this.QLCourseCollQuesAdapter = QLCourseCollQuesAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }
    /**
     * This adapter appears only in the chains of startPlayBack and startsLive. If starts is called
     * on an instance built here, neither onScuess nor onFaile runs.
     */
    public NewCourseTabPresenter (QLOpenBackTwoAdapter QLOpenBackTwoAdapter){
        this.QLOpenBackTwoAdapter = QLOpenBackTwoAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Reached by starts, startPlayBack and startsLive. In starts it comes last, after the collect
     * list activity.
     */
    public NewCourseTabPresenter (QLCourseHistoryTwoAdapter QLCourseHistoryAdapter){
        this.QLCourseHistoryTwoAdapter = QLCourseHistoryAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * The course fragment is the only view that appears in all six request methods. It is the only
     * recipient of inprojList.
     */
    public NewCourseTabPresenter (QLCourseFragment QLCourseFragment){
        this.QLCourseFragment = QLCourseFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * This activity receives results only from analyse, where it is checked before the course
     * fragment.
     */
    public NewCourseTabPresenter (QLInformationListActivity QLInformationListActivity){
        this.QLInformationListActivity = QLInformationListActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }




    /**
     * POSTs header and body to the new_class endpoint and delivers a QLCourseTabBean. The
     * Disposable passed to onSubscribe is not stored, so this class has no way to cancel the
     * request.
     */
    public void starts(Map<String, Object> header,Map<String, Object> body) {
        String url = "https://student.api.example/newclass/new_class";
        rxJavaDataImp.postData(url, header, body,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(ResponseBody value) {
                try {
                    // OkHttp's ResponseBody.string() reads the whole body and closes it, so it can
                    // be called only once per response.
                    String json = value.string();
                    Log.e("tag", "onNext: starts"+ json);
                    // An empty or null body skips everything below. The view then gets neither
                    // onScuess nor onFaile and is never told that the request ended.
                    if (!TextUtils.isEmpty(json)) {
                        // The result is discarded; this call works as a check. Fastjson throws on
                        // malformed or non-object JSON, and the catch below passes it to onError.
                        JSONObject.parseObject(json);
                        // Gson leaves fields missing from the JSON at their defaults and ignores
                        // unknown keys, so a reply with a different shape still produces a bean
                        // rather than an error.
                        QLCourseTabBean response = new Gson().fromJson(json, QLCourseTabBean.class);
                        // Only the first non-null field in this order is called. Because one view
                        // is set per instance, this chain in effect picks the caller's view; an
                        // instance built for a view not listed here drops the response.
                        if (QLCopySowCatalogueActivity != null) {
                            QLCopySowCatalogueActivity.onScuess(response);
                        } else if (QLCourseFragment != null) {
                            QLCourseFragment.onScuess(response);
                        } else if (QLLiveLessonFragment != null) {
                            QLLiveLessonFragment.onScuess(response);
                        }else if (QLCourseCollQuesAdapter != null) {
                            QLCourseCollQuesAdapter.onScuess(response);
                        }else if (QLPlaybackTimeTwoAdapter != null) {
                            QLPlaybackTimeTwoAdapter.onScuess(response);
                        }else if (QLCollectCourseListActivity != null) {//课程
                            QLCollectCourseListActivity.onScuess(response);
                        }else if (QLCourseHistoryTwoAdapter != null) {//课程
                            QLCourseHistoryTwoAdapter.onScuess(response);
                        }
                    }
                } catch (Exception e) {
                    // Read and parse failures are printed and routed to onError.
                    e.printStackTrace();
                    // This calls the observer's own onError directly. For example, an IOException
                    // from value.string() goes to the same onFaile path as a network failure.
                    onError(e);
                }
            }
            @Override
            public void onError(Throwable e) {
                // getMessage() can be null. String concatenation then logs "null==========", and
                // null is passed on to onFaile.
                Log.i("error", e.getMessage()+"==========");
                // Same order as the success chain, so the view that would receive the bean is also
                // the one told about failures.
                if (QLCopySowCatalogueActivity!= null) {
                    QLCopySowCatalogueActivity.onFaile(e.getMessage());
                } else if (QLCourseFragment != null) {
                    QLCourseFragment.onFaile(e.getMessage());
                } else if (QLLiveLessonFragment != null) {
                    QLLiveLessonFragment.onFaile(e.getMessage());
                }else if (QLCourseCollQuesAdapter != null) {
                    QLCourseCollQuesAdapter.onFaile(e.getMessage());
                }else if (QLPlaybackTimeTwoAdapter != null) {
                    QLPlaybackTimeTwoAdapter.onFaile(e.getMessage());
                }else if (QLCollectCourseListActivity != null) {//课程
                    QLCollectCourseListActivity.onFaile(e.getMessage());
                }else if (QLCourseHistoryTwoAdapter != null) {//课程
                    QLCourseHistoryTwoAdapter.onFaile(e.getMessage());
                }

            }
            // All handling is done in onNext and onError, so completion needs no action.
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * POSTs to the review_s endpoint and maps the reply to OpenBackBean. This chain includes the
     * open-back adapter and puts the history adapter before the collect list activity.
     */
    public void startPlayBack(Map<String, Object> header,Map<String, Object> body) {
        String url = "https://student.api.example/newclass/review_s";
        rxJavaDataImp.postData(url, header, body,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(ResponseBody value) {
                try {
                    String json = value.string();
                    Log.e("tag", "onNext: live"+ json);
                    if (!TextUtils.isEmpty(json)) {
                        // This discarded parse fails fast on malformed JSON before Gson runs. Any
                        // exception here is caught below and reported through onError.
                        JSONObject.parseObject(json);
                        OpenBackBean response = new Gson().fromJson(json, OpenBackBean.class);
                        if (QLCopySowCatalogueActivity != null) {
                            QLCopySowCatalogueActivity.onScuess(response);
                        } else if (QLCourseFragment != null) {
                            QLCourseFragment.onScuess(response);
                        } else if (QLLiveLessonFragment != null) {
                            QLLiveLessonFragment.onScuess(response);
                        }else if (QLCourseCollQuesAdapter != null) {
                            QLCourseCollQuesAdapter.onScuess(response);
                        }else if (QLPlaybackTimeTwoAdapter != null) {
                            QLPlaybackTimeTwoAdapter.onScuess(response);
                        }else if (QLOpenBackTwoAdapter != null) {
                            QLOpenBackTwoAdapter.onScuess(response);
                        }else if (QLCourseHistoryTwoAdapter != null) {
                            QLCourseHistoryTwoAdapter.onScuess(response);
                        }else if (QLCollectCourseListActivity != null) {
                            QLCollectCourseListActivity.onScuess(response);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike analyse and inprojList, parse errors here are sent on to the view
                    // through onError.
                    onError(e);
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"==========");
                if (QLCopySowCatalogueActivity!= null) {
                    QLCopySowCatalogueActivity.onFaile(e.getMessage());
                } else if (QLCourseFragment != null) {
                    QLCourseFragment.onFaile(e.getMessage());
                } else if (QLLiveLessonFragment != null) {
                    QLLiveLessonFragment.onFaile(e.getMessage());
                }else if (QLCourseCollQuesAdapter != null) {
                    QLCourseCollQuesAdapter.onFaile(e.getMessage());
                }else if (QLPlaybackTimeTwoAdapter != null) {
                    QLPlaybackTimeTwoAdapter.onFaile(e.getMessage());
                }else if (QLOpenBackTwoAdapter != null) {
                    QLOpenBackTwoAdapter.onFaile(e.getMessage());
                }else if (QLCourseHistoryTwoAdapter != null) {
                    QLCourseHistoryTwoAdapter.onFaile(e.getMessage());
                }else if (QLCollectCourseListActivity != null) {
                    QLCollectCourseListActivity.onFaile(e.getMessage());
                }
            }
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Uses the same URL as starts and startVideo; only the bean type (LiveCourseBean) and the
     * recipient list differ. Any difference in the returned data must therefore come from the
     * header and body the caller passes.
     */
    public void startsLive(Map<String, Object> header,Map<String, Object> body) {
        String url = "https://student.api.example/newclass/new_class";
        rxJavaDataImp.postData(url, header, body,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(ResponseBody value) {
                try {
                    String json = value.string();
                    Log.e("tag", "onNext: live"+ json);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject.parseObject(json);
                        // The JSON is mapped to LiveCourseBean here. The same endpoint's reply is
                        // mapped to QLCourseTabBean in starts and to LiveVideoBean in startVideo.
                        LiveCourseBean response = new Gson().fromJson(json, LiveCourseBean.class);
                        // Same recipient order as startPlayBack, including the open-back adapter
                        // that starts leaves out.
                        if (QLCopySowCatalogueActivity != null) {
                            QLCopySowCatalogueActivity.onScuess(response);
                        } else if (QLCourseFragment != null) {
                            QLCourseFragment.onScuess(response);
                        } else if (QLLiveLessonFragment != null) {
                            QLLiveLessonFragment.onScuess(response);
                        }else if (QLCourseCollQuesAdapter != null) {
                            QLCourseCollQuesAdapter.onScuess(response);
                        }else if (QLPlaybackTimeTwoAdapter != null) {
                            QLPlaybackTimeTwoAdapter.onScuess(response);
                        }else if (QLOpenBackTwoAdapter != null) {
                            QLOpenBackTwoAdapter.onScuess(response);
                        }else if (QLCourseHistoryTwoAdapter != null) {
                            QLCourseHistoryTwoAdapter.onScuess(response);
                        }else if (QLCollectCourseListActivity != null) {
                            QLCollectCourseListActivity.onScuess(response);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"==========");
                if (QLCopySowCatalogueActivity!= null) {
                    QLCopySowCatalogueActivity.onFaile(e.getMessage());
                } else if (QLCourseFragment != null) {
                    QLCourseFragment.onFaile(e.getMessage());
                } else if (QLLiveLessonFragment != null) {
                    QLLiveLessonFragment.onFaile(e.getMessage());
                }else if (QLCourseCollQuesAdapter != null) {
                    QLCourseCollQuesAdapter.onFaile(e.getMessage());
                }else if (QLPlaybackTimeTwoAdapter != null) {
                    QLPlaybackTimeTwoAdapter.onFaile(e.getMessage());
                }else if (QLOpenBackTwoAdapter != null) {
                    QLOpenBackTwoAdapter.onFaile(e.getMessage());
                }else if (QLCourseHistoryTwoAdapter != null) {
                    QLCourseHistoryTwoAdapter.onFaile(e.getMessage());
                }else if (QLCollectCourseListActivity != null) {
                    QLCollectCourseListActivity.onFaile(e.getMessage());
                }
            }
            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * Maps the new_class reply to LiveVideoBean and serves only three views. For an instance built
     * with an adapter or the collect list activity, the reply is parsed and then dropped, and
     * errors are not reported either.
     */
    public void startVideo(Map<String, Object> header,Map<String, Object> body) {
        String url = "https://student.api.example/newclass/new_class";
        rxJavaDataImp.postData(url, header, body,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(ResponseBody value) {
                try {
                    String json = value.string();
                    Log.e("tag", "onNext: ssssssssss"+ json);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject.parseObject(json);
                        // Parsing happens before the view checks, so a reply is parsed even when
                        // no listed view is set.
                        LiveVideoBean response = new Gson().fromJson(json, LiveVideoBean.class);
                        if (QLCopySowCatalogueActivity != null) {
                            QLCopySowCatalogueActivity.onScuess(response);
                        } else if (QLCourseFragment != null) {
                            QLCourseFragment.onScuess(response);
                        } else if (QLLiveLessonFragment != null) {
                            QLLiveLessonFragment.onScuess(response);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"==========");
                // Same three-view chain as the success path. Any other view gets no failure
                // callback from this method.
                if (QLCopySowCatalogueActivity!= null) {
                    QLCopySowCatalogueActivity.onFaile(e.getMessage());
                } else if (QLCourseFragment != null) {
                    QLCourseFragment.onFaile(e.getMessage());
                } else if (QLLiveLessonFragment != null) {
                    QLLiveLessonFragment.onFaile(e.getMessage());
                }
            }
            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Sends a GET through getDatas with headers only, with no body, and maps the analyse reply to
     * QLCourseDurationBean.
     */
    public void analyse(Map<String, Object> header) {
        String url = "https://student.api.example/newclass/analyse";
        rxJavaDataImp.getDatas(url, header,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(ResponseBody value) {
                try {
                    String json = value.string();
                    Log.e("tag", "onNext: "+ json);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject.parseObject(json);
                        QLCourseDurationBean response = new Gson().fromJson(json, QLCourseDurationBean.class);
                        // The information list activity is checked first. Only that activity and
                        // the course fragment can receive this result.
                        if (QLInformationListActivity != null) {
                            QLInformationListActivity.onScuess(response);
                        } else if (QLCourseFragment != null) {
                            QLCourseFragment.onScuess(response);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures here are only printed; onError is not called, so the view
                    // gets no onFaile and keeps waiting.
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"==========");
                // Network errors, unlike parse errors, reach the view through this chain.
                if (QLInformationListActivity!= null) {
                    QLInformationListActivity.onFaile(e.getMessage());
                } else if (QLCourseFragment != null) {
                    QLCourseFragment.onFaile(e.getMessage());
                }
            }
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends a GET to person/c_list and maps the reply to QLCourseProlistBean. Only an instance
     * built with the course fragment does anything with the result.
     */
    public void inprojList(Map<String, Object> header) {
        String url = "https://student.api.example/person/c_list";
        rxJavaDataImp.getDatas(url, header,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(ResponseBody value) {
                try {
                    String json = value.string();
                    if (!TextUtils.isEmpty(json)) {
                        // Malformed JSON throws here and lands in the catch below, which, as in
                        // analyse, does not notify the fragment.
                        JSONObject.parseObject(json);
                        QLCourseProlistBean response = new Gson().fromJson(json, QLCourseProlistBean.class);
                        if (QLCourseFragment != null) {
                            QLCourseFragment.onScuess(response);
                        }
                    }
                } catch (Exception e) {
                    // The exception is only printed. The fragment receives neither onScuess nor
                    // onFaile for a bad reply.
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage()+"==========");
                // Only the course fragment is told about a network failure. Instances built with
                // any other view ignore it.
                if (QLCourseFragment != null) {
                    QLCourseFragment.onFaile(e.getMessage());
                }
            }
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Required by Contract.BasePresenter. It does nothing; requests are sent only through the
     * methods above.
     */
    @Override
    public void start() {

    }
}
