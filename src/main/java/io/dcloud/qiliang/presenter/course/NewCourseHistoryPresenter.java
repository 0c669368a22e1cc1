/*
 * Loads study history, a learning track and an enable/forbidden flag, and delivers each result to
 * the view that built the presenter. Each of the four constructors stores one target, either one
 * of two fragments or one of two list adapters, and creates the RxJavaDataImp used for all calls.
 * history and track send their maps through postData and answer the history and track fragments.
 * forbidden uses getData and answers whichever adapter is set. Replies are read as text, mapped
 * with Gson to that endpoint's bean and passed to onScuess, and errors pass their message to
 * onFaile.
 */
package io.dcloud.qiliang.presenter.course;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.qiliang.adapter.course.QLCourseCollQuesAdapter;
import io.dcloud.qiliang.adapter.course.QLCourseHistoryTwoAdapter;
import io.dcloud.qiliang.bean.course.ForbiddenBean;
import io.dcloud.qiliang.bean.course.QLCourseHistoryBean;
import io.dcloud.qiliang.bean.course.QLCourseTrackBean;
import io.dcloud.qiliang.fragment.course.QLCourseHistoryFragment;
import io.dcloud.qiliang.fragment.course.QLCourseTrackFragment;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewCourseHistoryPresenter implements Contract.BasePresenter {
    /**
     * Shared by all three requests; each constructor creates it, so it is set before any request
     * method runs.
     */
    private RxJavaDataImp rxJavaDataImp;
    private QLCourseHistoryFragment courseHistoryFragment;
    private QLCourseTrackFragment courseTrackFragment;
    private QLCourseHistoryTwoAdapter courseHistoryTwoAdapter;
    private QLCourseCollQuesAdapter courseCollQuesAdapter;

    /**
     * A presenter built with an adapter is answered only by forbidden, because history and track
     * check only the fragment fields.
     */
    public NewCourseHistoryPresenter(QLCourseCollQuesAdapter courseCollQuesAdapter) {
        this.courseCollQuesAdapter = courseCollQuesAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseHistoryPresenter(QLCourseHistoryTwoAdapter mActAdapter) {
        this.courseHistoryTwoAdapter = mActAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseHistoryPresenter(QLCourseHistoryFragment courseHistoryFragment) {
        this.courseHistoryFragment = courseHistoryFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseHistoryPresenter(QLCourseTrackFragment courseTrackFragment) {
        this.courseTrackFragment = courseTrackFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public void history(Map<String, Object> bodys, Map<String, Object> headers) {
        // history posts its maps through postData rather than getData. The reply goes to Gson with
        // no emptiness or fastjson check.
        rxJavaDataImp.postData("https://student.api.course-app.example/newclass/record_list", headers, bodys, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();

                    Log.e("tag", "onNextnnnnnn: 历史" + string);
                    QLCourseHistoryBean qlCourseHistoryBean = new Gson().fromJson(string, QLCourseHistoryBean.class);


                    if (courseHistoryFragment != null) {
                        courseHistoryFragment.onScuess(qlCourseHistoryBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Routes a read or parse failure into onError, so the history fragment
                    // receives onFaile just as it would for a request error.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (courseHistoryFragment != null) {
                    courseHistoryFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }


    public void track(Map<String,Object> bodys, Map<String, Object> headers) {
        // track mirrors history with a different endpoint and bean, and only the track fragment is
        // checked.
        rxJavaDataImp.postData("https://student.api.course-app.example/newclass/record_orbit", headers, bodys, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();

                    Log.e("tag", "onNextnnnnnn: 轨迹" + string);
                    QLCourseTrackBean qlCourseTrackBean = new Gson().fromJson(string, QLCourseTrackBean.class);


                    if (courseTrackFragment != null) {
                        courseTrackFragment.onScuess(qlCourseTrackBean);
                    }

                } catch (Exception e) {
                    // Unlike history, a failure here is only printed, and the track fragment gets
                    // no callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (courseTrackFragment != null) {
                    courseTrackFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }
    /**
     * 判断是否免费禁
     * @param bodys
     * @param headers
     */


    public void forbidden(Map<String, Object> bodys, Map<String, Object> headers) {
        // The history-two adapter is checked first, and the collection adapter is answered only
        // when that field is null. Each constructor sets one field, so a presenter for the
        // collection adapter reaches the else branch.
        rxJavaDataImp.getData("https://student.api.course-app.example/newclass/enable", headers, bodys, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag", "onNext: live" + string);
                    // An empty body reaches neither adapter. A body that fastjson rejects throws
                    // before Gson runs and is only printed in the catch.
                    if (!TextUtils.isEmpty(string)) {
                        JSONObject.parseObject(string);
                        ForbiddenBean bean = new Gson().fromJson(string, ForbiddenBean.class);
                        if (courseHistoryTwoAdapter != null) {
                            courseHistoryTwoAdapter.onScuess(bean);
                        }else if (courseCollQuesAdapter != null) {
                                courseCollQuesAdapter.onScuess(bean);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (courseHistoryTwoAdapter != null) {
                    courseHistoryTwoAdapter.onFaile(e.getMessage());
                }else if (courseCollQuesAdapter != null) {
                    courseCollQuesAdapter.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Required by Contract.BasePresenter and left empty; work starts only through history, track
     * or forbidden.
     */
    @Override
    public void start() {

    }
}
