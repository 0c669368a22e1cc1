/*
 * Sends HTTP requests through RxJavaDataImp for a group of live-class and playback screens, and
 * hands each parsed response to the screen this presenter was built for. Each constructor stores
 * exactly one screen reference and leaves the other four null. Each request's callbacks pick a
 * target by testing those fields in a fixed order, so a request whose chain does not include the
 * stored screen is parsed but delivered nowhere. The subscription of every request is collected in
 * a lazily created CompositeDisposable, which stop() clears. Bodies are read as text and mapped to
 * bean classes with Gson; livePlayBackCourse first inspects an error flag with fastjson.
 */
package io.dcloud.qiliang.presenter.NewPresenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.course.QLCourseProlistBean;
import io.dcloud.qiliang.bean.newlive.QLLiveStreamBean;
import io.dcloud.qiliang.bean.newlive.QLPlaybackCourseBean;
import io.dcloud.qiliang.fragment.liveopen.QLLookBackFragment;
import io.dcloud.qiliang.fragment.liveopen.QLOpenClassFragment;
import io.dcloud.qiliang.fragment.livestreaming.QLLiveFragment;
import io.dcloud.qiliang.fragment.livestreaming.QLPlaybackCourseFragment;
import io.dcloud.qiliang.fragment.livestreaming.QLPlaybackTimeFragment;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewLivePresenter implements Contract.BasePresenter {
    /**
     * Only the field matching the constructor that was used is non-null; the rest stay null for
     * the presenter's whole life and are skipped by the delivery checks.
     */
    private QLLiveFragment liveFragment;
    private QLPlaybackTimeFragment playbackTimeFragment;
    private QLPlaybackCourseFragment playbackCourseFragment;
    private QLOpenClassFragment openClassFragment;
    private QLLookBackFragment lookBackFragment;
    /**
     * Created in every constructor, so each request method can assume it is non-null.
     */
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Null until the first request subscribes and again after stop(); the next request's
     * onSubscribe recreates it.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Each constructor sets one screen and a fresh RxJavaDataImp, so one presenter serves exactly
     * one screen.
     */
    public NewLivePresenter(QLLookBackFragment lookBackFragment) {
        this.lookBackFragment = lookBackFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewLivePresenter(QLLiveFragment liveFragment) {
        this.liveFragment = liveFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewLivePresenter(QLOpenClassFragment openClassFragment) {
        this.openClassFragment = openClassFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewLivePresenter(QLPlaybackTimeFragment playbackTimeFragment) {
        this.playbackTimeFragment = playbackTimeFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewLivePresenter(QLPlaybackCourseFragment playbackCourseFragment) {
        this.playbackCourseFragment = playbackCourseFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Does nothing; no request starts until one of the fetch methods below is called.
     */
    @Override
    public void start() {
    }

    /**
     * clear() disposes every subscription added so far, which cancels requests still in flight;
     * nulling the field lets the next request start a new container.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    //是否需要签订协议

    public void checkCard(Map<String, Object> headMap, Map<String, Object> parmars) {
        // Sends a GET with query parameters; only the live screen receives the RegistBean result,
        // and with any other screen the parsed result is dropped.
        rxJavaDataImp.getData("https://student.api.school.example/agreement/check_card", headMap,
                parmars, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                // Registering the disposable here is what lets stop() cancel this request later;
                // the same block repeats in every request below.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(disposable);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // string() consumes the whole body, so it is read once and the text is reused
                    // for parsing.
                    String info = value.string();
                    // A malformed body throws inside the try and is only printed; the screen hears
                    // nothing in that case.
                    RegistBean registBean = new Gson().fromJson(info, RegistBean.class);
                    if (liveFragment != null) {
                        liveFragment.onScuess(registBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures of this request are only logged; no screen is told, and a null message
                // logs as "null==========".
                Log.i("error", e.getMessage() + "==========");
            }

            // Nothing happens on completion; all delivery is done in onNext.
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * POSTs to the live_not endpoint and delivers a QLLiveStreamBean only to the live screen.
     */
    public void update(Map<String, Object> headMap, Map<String, Object> parmars) {
        rxJavaDataImp.postData("https://student.api.school.example/newclass/live_not", headMap,
                parmars, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(disposable);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String info = value.string();
                    Log.e("tag", "onNext: 直播预告" + info);
                    // The raw body is logged just above, before parsing, so it is visible even
                    // when Gson fails.
                    QLLiveStreamBean liveStreamBean = new Gson().fromJson(info, QLLiveStreamBean.class);
                    if (liveFragment != null) {
                        liveFragment.onScuess(liveStreamBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Routing the parse failure through onError makes it reach the live screen's
                    // onFaile just as a network error would.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                // Only the live screen is notified; with any other screen the error is logged and
                // nothing more.
                if (liveFragment != null) {
                    liveFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * POSTs to open_class; the live screen is tried first, otherwise the open-class screen
     * receives the result.
     */
    public void openclass(Map<String, Object> headMap, Map<String, Object> parmars) {
        rxJavaDataImp.postData("https://student.api.school.example/newclass/open_class", headMap,
                parmars, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(disposable);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String info = value.string();
                    // Unlike update, a parse failure here is only printed and never reaches
                    // onFaile.
                    QLLiveStreamBean liveStreamBean = new Gson().fromJson(info, QLLiveStreamBean.class);
                    if (liveFragment != null) {
                        liveFragment.onScuess(liveStreamBean);
                    } else if (openClassFragment != null) {
                        openClassFragment.onScuess(liveStreamBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                // The same live-then-open-class order as onNext, so successes and failures go to
                // the same screen.
                if (liveFragment != null) {
                    liveFragment.onFaile(e.getMessage());
                } else if (openClassFragment != null) {
                    openClassFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*
    查询课程分类
    * */
    public void openproject(Map<String, Object> headMap) {
        // GETs the category list with headers only through getDatas, since the request takes no
        // parameters.
        rxJavaDataImp.getDatas("https://student.api.school.example/person/c_list", headMap,
                new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                            mCompositeDisposable.add(disposable);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String info = value.string();
                            QLCourseProlistBean liveStreamBean = new Gson().fromJson(info, QLCourseProlistBean.class);
                            // Checked in order live, open-class, look-back; exactly one is
                            // non-null, so at most one screen is called.
                            if (liveFragment != null) {
                                liveFragment.onScuess(liveStreamBean);
                            } else if (openClassFragment != null) {
                                openClassFragment.onScuess(liveStreamBean);
                            } else if (lookBackFragment != null) {
                                lookBackFragment.onScuess(liveStreamBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("errors", e.getMessage() + "==========");
                        // The failure goes to whichever of the same three screens handled success,
                        // with the raw exception message.
                        if (liveFragment != null) {
                            liveFragment.onFaile(e.getMessage());
                        } else if (openClassFragment != null) {
                            openClassFragment.onFaile(e.getMessage());
                        } else if (lookBackFragment != null) {
                            lookBackFragment.onFaile(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * POSTs to the playback endpoint; the live screen is preferred, otherwise the playback-by-time
     * screen.
     */
    public void LivePlayBackTime(Map<String, Object> headMap, Map<String, Object> parmars) {
        rxJavaDataImp.postData("https://student.api.school.example/newclass/playback", headMap,
                parmars, new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                            mCompositeDisposable.add(disposable);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String info = value.string();
                            // The body is logged before parsing, so it appears in the log even if
                            // Gson then throws.
                            Log.e("tag", "onNext: 按时间" + info);
                            QLLiveStreamBean liveStreamBean = new Gson().fromJson(info, QLLiveStreamBean.class);
                            if (liveFragment != null) {
                                liveFragment.onScuess(liveStreamBean);
                            } else if (playbackTimeFragment != null) {
                                // A presenter built for the course or look-back screens reaches
                                // neither branch, and the parsed bean is dropped.
                                playbackTimeFragment.onScuess(liveStreamBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error routing mirrors onNext's order; parse exceptions are printed in
                        // onNext and do not come here.
                        Log.i("errors", e.getMessage() + "==========");
                        if (liveFragment != null) {
                            liveFragment.onFaile(e.getMessage());
                        } else if (playbackTimeFragment != null) {
                            playbackTimeFragment.onFaile(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void livePlayBackCourse(Map<String, Object> headMap) {
        // Uses postDatas with headers only; the result goes solely to the playback-by-course
        // screen.
        rxJavaDataImp.postDatas("https://student.api.school.example/newclass/curr_back", headMap,
                new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                            mCompositeDisposable.add(disposable);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String info = value.string();
                            // trim() removes surrounding whitespace before fastjson parses the
                            // text into a generic JSONObject.
                            JSONObject jsonObject = JSONObject.parseObject(info.trim());
                            // The cast unboxes the "err" value; if the key is absent or not an
                            // Integer, the NullPointerException or ClassCastException is caught
                            // below and reported through onError.
                            int err = (int) jsonObject.get("err");
                            // Example: a body with "err":1 sends the fixed failure text to the
                            // screen and Gson never runs; "err":0 or any other value falls through
                            // to full parsing.
                            if (err == 1) {
                                if (playbackCourseFragment != null) {
                                    playbackCourseFragment.onFaile("加载失败");
                                }
                            } else {
                                Log.e("tag", "onNext:ssssssssss bbbbb按课程" + info);
                                // The same text is parsed a second time, now into the typed
                                // QLPlaybackCourseBean.
                                QLPlaybackCourseBean playbackCourseBean = new Gson().fromJson(info, QLPlaybackCourseBean.class);
                                if (playbackCourseFragment != null) {
                                    playbackCourseFragment.onScuess(playbackCourseBean);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure in the check or the parsing is forwarded so the course
                            // screen always gets an onFaile.
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("errors", e.getMessage() + "==========");
                        // Only the course screen is notified, with the exception message rather
                        // than the fixed failure text.
                        if (playbackCourseFragment != null) {
                            playbackCourseFragment.onFaile(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //直播回看
    public void LiveLookBack(Map<String, Object> headMap, Map<String, Object> parmars) {
        // POSTs to the review endpoint; the result can go to the live, playback-by-time or
        // look-back screen.
        rxJavaDataImp.postData("https://student.api.school.example/newclass/review", headMap,
                parmars, new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                            mCompositeDisposable.add(disposable);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String info = value.string();
                            QLLiveStreamBean liveStreamBean = new Gson().fromJson(info, QLLiveStreamBean.class);
                            // Order is live, playback-time, look-back; since one field is set,
                            // only one screen is called.
                            if (liveFragment != null) {
                                liveFragment.onScuess(liveStreamBean);
                            } else if (playbackTimeFragment != null) {
                                playbackTimeFragment.onScuess(liveStreamBean);
                            } else if (lookBackFragment != null) {
                                lookBackFragment.onScuess(liveStreamBean);
                            }
                        } catch (Exception e) {
                            // Parse failures are only printed here; the screen gets neither
                            // success nor failure.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("errors", e.getMessage() + "==========");
                        // Network errors follow the same three-screen order as successes, passing
                        // the exception message to onFaile.
                        if (liveFragment != null) {
                            liveFragment.onFaile(e.getMessage());
                        } else if (playbackTimeFragment != null) {
                            playbackTimeFragment.onFaile(e.getMessage());
                        } else if (lookBackFragment != null) {
                            lookBackFragment.onFaile(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
