/*
 * Fetches course data and hands typed beans back to the screen that built the presenter: audition
 * info, card checks, duration analysis, project lists, consecutive study days, class lists and the
 * guide-page flag. Each constructor stores a single screen and creates the RxJavaDataImp, so one
 * instance serves one view and its other view fields stay null. Each request method passes its
 * maps to RxJavaDataImp with an anonymous Observer. Its onNext reads the body as text, maps it
 * with Gson to that endpoint's bean and calls onScuess on the first screen field that is set.
 * onError forwards the message to onFaile, and a screen only hears from methods whose callbacks
 * check its field.
 */
package io.dcloud.qiliang.presenter.course;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.qiliang.activity.my.QLInformationListActivity;
import io.dcloud.qiliang.activity.scourse.QLCourseRecordActivity;
import io.dcloud.qiliang.activity.scourse.QLStuHaveBuyActivity;
import io.dcloud.qiliang.activity.scourse.QLStudentAllProjectActivity;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.course.EstAddBean;
import io.dcloud.qiliang.bean.course.QLAuditionBean;
import io.dcloud.qiliang.bean.course.QLClassBean;
import io.dcloud.qiliang.bean.course.QLCourseDurationBean;
import io.dcloud.qiliang.bean.course.QLCourseProlistBean;
import io.dcloud.qiliang.bean.course.QLguidanceBean;
import io.dcloud.qiliang.fragment.course.QLCourseFragment;
import io.dcloud.qiliang.fragment.course.QLCourseTabFragment;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewAuditionPresenter implements Contract.BasePresenter {
    /**
     * Shared by every request of this instance; each constructor creates it, so it is set once
     * construction ends.
     */
    private RxJavaDataImp rxJavaDataImp;
    private QLInformationListActivity informationListActivity;
    private QLCourseFragment courseFragment;
    private QLCourseRecordActivity courseRecordActivity;
    private QLStuHaveBuyActivity stuHaveBuyActivity;
    private QLStudentAllProjectActivity studentAllProjectActivity;
    private QLCourseTabFragment courseTabFragment;

    /**
     * The course fragment is the target checked by most methods here, and it is the only view that
     * checkCard, estAdd and yindao report to.
     */
    public NewAuditionPresenter(QLCourseFragment courseFragment) {
        this.courseFragment = courseFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }  public NewAuditionPresenter(QLCourseTabFragment courseTabFragment) {
        // The tab fragment is checked only in getListClass, so that is the one reply a presenter
        // built this way passes on.
        this.courseTabFragment = courseTabFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * The all-projects activity is checked only in inprojList.
     */
    public NewAuditionPresenter(QLStudentAllProjectActivity studentAllProjectActivity) {
        this.studentAllProjectActivity = studentAllProjectActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * The already-bought activity is checked only in inprojList, after the course fragment and the
     * all-projects activity.
     */
    public NewAuditionPresenter(QLStuHaveBuyActivity stuHaveBuyActivity) {
        this.stuHaveBuyActivity = stuHaveBuyActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * The course record activity is checked only in analyse, as the last choice of its chain.
     */
    public NewAuditionPresenter(QLCourseRecordActivity courseRecordActivity) {
        this.courseRecordActivity = courseRecordActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    // 试听信息
    public void starts(Map<String, Object> bodys, Map<String, Object> headers) {
        // The audition bean goes to informationListActivity if it is set, otherwise to
        // courseFragment; a presenter built for any other screen reads the reply but passes it to
        // no one.
        rxJavaDataImp.getData("https://student.api.course-app.example/newclass/audition_sid", headers, bodys, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // string() consumes and closes the body, so the text is held in a local for
                    // both parsers below.
                    String string = value.string();
                    if (!TextUtils.isEmpty(string)) {
                        // The fastjson result is not kept; a body fastjson cannot parse throws
                        // here, so Gson is never reached and the catch runs instead.
                        JSONObject.parseObject(string);
                        QLAuditionBean bean = new Gson().fromJson(string, QLAuditionBean.class);
                        if (informationListActivity != null) {
                            informationListActivity.onScuess(bean);
                        } else if (courseFragment != null) {
                            courseFragment.onScuess(bean);
                        }
                    }

                } catch (Exception e) {
                    // A read or parse failure here is only printed; it never reaches onFaile, so
                    // the screen gets no callback at all.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (informationListActivity != null) {
                    informationListActivity.onFaile(e.getMessage());
                } else if (courseFragment != null) {
                    courseFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 校验证件
     */
    public void checkCard(Map<String, Object> bodys, Map<String, Object> headers) {
        // This request sends headers through getData. The reply is mapped straight to RegistBean,
        // without the emptiness and fastjson checks that other methods make before Gson.
        rxJavaDataImp.getData("https://student.api.course-app.example/agreement/check_card", headers, bodys, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String json = value.string();
                    RegistBean bean = new Gson().fromJson(json, RegistBean.class);
                    courseFragment.onScuess(bean);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the course fragment is told of a failed card check; presenters built for
                // other screens just log it.
                Log.i("error", e.getMessage() + "==========");
                if (courseFragment != null) {
                    courseFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 课程时常分析
     */
    public void analyse(Map<String, Object> bodys) {
        // getDatas takes no header map, so only the body map is passed. The duration bean goes to
        // the first set screen in the order information list, course fragment, course record
        // activity.
        rxJavaDataImp.getDatas("https://student.api.course-app.example/newclass/analyse",bodys, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag", "onNext: " + string);
                    if (!TextUtils.isEmpty(string)) {
                        JSONObject.parseObject(string);
                        QLCourseDurationBean bean = new Gson().fromJson(string, QLCourseDurationBean.class);
                        if (informationListActivity != null) {
                            informationListActivity.onScuess(bean);
                        } else if (courseFragment != null) {
                            courseFragment.onScuess(bean);
                        } else if (courseRecordActivity != null) {
                            courseRecordActivity.onScuess(bean);
                        }
                    }

                } catch (Exception e) {
                    // As in starts, read or parse errors stay in the log and do not call onFaile.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (informationListActivity != null) {
                    informationListActivity.onFaile(e.getMessage());
                } else if (courseFragment != null) {
                    courseFragment.onFaile(e.getMessage());
                } else if (courseRecordActivity != null) {
                    courseRecordActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 全部项目
     */
    public void inprojList(Map<String,Object> bodys) {
        // Three screens can receive the project list. Because a constructor sets just one of them,
        // the else-if chain simply finds that one. For example, a presenter built with
        // QLStuHaveBuyActivity falls past the two null fields to the last branch.
        rxJavaDataImp.getDatas("https://student.api.course-app.example/person/c_list",bodys, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();

                    // An empty body skips every callback, so none of the three screens hears back.
                    if (!TextUtils.isEmpty(string)) {
                        JSONObject.parseObject(string);
                        QLCourseProlistBean bean = new Gson().fromJson(string, QLCourseProlistBean.class);
                        if (courseFragment != null) {
                            courseFragment.onScuess(bean);
                        } else if (studentAllProjectActivity != null) {
                            studentAllProjectActivity.onScuess(bean);
                        } else if (stuHaveBuyActivity != null) {
                            stuHaveBuyActivity.onScuess(bean);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (courseFragment != null) {
                    courseFragment.onFaile(e.getMessage());
                } else if (studentAllProjectActivity != null) {
                    studentAllProjectActivity.onFaile(e.getMessage());
                } else if (stuHaveBuyActivity != null) {
                    stuHaveBuyActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * 连续听课天数
     */
    public void estAdd(Map<String, Object> bodys) {
        // Consecutive study days are reported only to the course fragment. The onError below only
        // logs, so a failed request leaves the fragment without any callback.
        rxJavaDataImp.getDatas("https://student.api.course-app.example/newclass/est_add", bodys, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    // The body is logged and then parsed with no emptiness or fastjson check.
                    Log.e("tag", "onNext:连续听课天数 " + string);
                    EstAddBean bean = new Gson().fromJson(string, EstAddBean.class);
                    courseFragment.onScuess(bean);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 获取课程
     */
    public void getListClass(Map<String, Object> bodys, Map<String, Object> headers) {
        // Both fragments are checked in separate if statements rather than an else-if chain. With
        // one view per instance, a reply still reaches a single screen.
        rxJavaDataImp.getData("https://student.api.course-app.example/newclass/c_course", headers, bodys, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    if (!TextUtils.isEmpty(string)) {
                        // Logged only after the emptiness and fastjson checks pass, so an empty or
                        // malformed reply leaves no log line here.
                        JSONObject.parseObject(string);
                        Log.e("tag", "onNext: " + string);
                        QLClassBean bean = new Gson().fromJson(string, QLClassBean.class);
                        if (courseFragment != null) {
                            courseFragment.onScuess(bean);
                        }
                        if (courseTabFragment != null) {
                            courseTabFragment.onScuess(bean);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (courseFragment != null) {
                    courseFragment.onFaile(e.getMessage());
                }  if (courseTabFragment != null) {
                    courseTabFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 引导页
     */
    public void yindao(Map<String, Object> bodys) {
        // The guide-page reply goes only to the course fragment. It is parsed with Gson directly,
        // without the emptiness or fastjson checks.
        rxJavaDataImp.getDatas("https://student.api.course-app.example/person/no_help", bodys, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("TAG", "onNext: string====-=-=" + string);
                    QLguidanceBean bean = new Gson().fromJson(string, QLguidanceBean.class);
                    if (courseFragment != null) {
                        courseFragment.onScuess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The failure is logged first; the course fragment then gets the message through
                // onFaile when it is set.
                Log.i("error", e.getMessage() + "==========");
                if (courseFragment != null) {
                    courseFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Required by Contract.BasePresenter and left empty; requests begin only through the named
     * methods above.
     */
    @Override
    public void start() {

    }
}
