/*
 * Fetches live-course and progress data over HTTP and passes the parsed results to a screen. Each
 * public method sends one request through this presenter's RxJavaDataImp and reads the response
 * body as text. It checks that text with fastjson, maps it with Gson into a bean, and passes the
 * bean or the error message to whichever screen field is non-null. The three screen fields are the
 * only shared state, and each constructor sets one of them. Build the presenter with its screen,
 * then call starts, analyse or inprojList.
 */
package io.dcloud.qiliang.presenter.course;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.qiliang.activity.my.QLInformationListActivity;
import io.dcloud.qiliang.bean.course.CourseLiveBean;
import io.dcloud.qiliang.bean.course.QLCourseDurationBean;
import io.dcloud.qiliang.bean.course.QLCourseProlistBean;
import io.dcloud.qiliang.fragment.course.QLCourseFragment;
import io.dcloud.qiliang.fragment.course.QLLiveStreamingFragment;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 *  描述信息:  新课程  直播presenter
 */
public class NewCourseLivePresenter implements Contract.BasePresenter {
    /**
     * Created in every constructor, so each presenter owns its own data helper.
     */
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Only the field matching the constructor used is non-null, and each callback checks for null
     * before calling a screen.
     */
    private QLLiveStreamingFragment liveStreamingFragment;
    private QLCourseFragment courseFragment;
    private QLInformationListActivity informationListActivity;

    /**
     * Each constructor assigns one receiver. analyse and inprojList report only to the course
     * fragment and the information activity.
     */
    public NewCourseLivePresenter(QLLiveStreamingFragment liveFragment) {
        this.liveStreamingFragment = liveFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseLivePresenter(QLCourseFragment courseFragment) {
        this.courseFragment = courseFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseLivePresenter(QLInformationListActivity informationListActivity) {
        this.informationListActivity = informationListActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }


    /**
     * Left empty, so no request goes out until starts, analyse or inprojList is called.
     */
    @Override
    public void start() {

    }

    /**
     * 直播首页
     *
     * @param map
     */
    public void  starts(Map<String, Object> headlerMap, Map<String, Object> map){
        // Unlike the other two methods, this one posts, and it sends a separate header map along
        // with the parameters. The Disposable given to onSubscribe is not kept.
        rxJavaDataImp.postData("https://student.api.example/newclass/live_notice", headlerMap, map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // The whole body is read into one string, and an OkHttp body can be read only
                    // once, so s is the only copy.
                    String s = value.string();
                    Log.e("tag", "onNext: " + s);
                    // An empty body skips parsing and calls no screen method, so the screen gets
                    // neither a success nor a failure.
                    if (!TextUtils.isEmpty(s)) {
                        // The parsed result is discarded, so the call acts only as a check. Any
                        // exception it throws jumps to the catch before Gson runs.
                        JSONObject.parseObject(s);
                        CourseLiveBean bean = new Gson().fromJson(s, CourseLiveBean.class);
                        if (liveStreamingFragment != null)
                            liveStreamingFragment.onScuess(bean);
                    }
                } catch (Exception e) {
                    // Parse and read errors are printed and passed to onError.
                    e.printStackTrace();
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // If e has no message, null is passed to the screen, and the log line above prints
                // it as "null==========".
                if (liveStreamingFragment != null)
                    liveStreamingFragment.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 已上传课程列表
     * 学习进度
     *
     * @param map
     */
    public void analyse(Map<String, Object> map) {
        rxJavaDataImp.getDatas("https://student.api.example/newclass/analyse", map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {

                    String s = value.string();
                    Log.e("tag", "onNext: " + s);
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject.parseObject(s);
                        QLCourseDurationBean courseProlistBean = new Gson().fromJson(s, QLCourseDurationBean.class);
                        // The activity is checked first, but each constructor sets only one field,
                        // so only the screen this presenter was built for is called.
                        if (informationListActivity != null) {
                            informationListActivity.onScuess(courseProlistBean);
                        } else if (courseFragment != null)
                            courseFragment.onScuess(courseProlistBean);
                    }
                } catch (Exception e) {
                    // Unlike starts, a read or parse failure here is only printed and onError is
                    // not called, so neither screen is told.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (informationListActivity != null) {
                    informationListActivity.onFaile(e.getMessage());
                } else if (courseFragment != null)
                    courseFragment.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 课程进度
     *
     * @param map
     */
    public void inprojList(Map<String, Object> map) {
        rxJavaDataImp.getDatas("https://student.api.example/person/c_list", map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {

                    String s = value.string();
                    // An empty response is skipped as in starts and leaves the screen without any
                    // callback.
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject.parseObject(s);
                        QLCourseProlistBean courseProlistBean = new Gson().fromJson(s, QLCourseProlistBean.class);
                        // Only the course fragment gets this result, so a presenter built for the
                        // information activity or the live fragment drops it.
                        if (courseFragment != null)
                            courseFragment.onScuess(courseProlistBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Failures likewise reach only the course fragment.
                if (courseFragment != null)
                    courseFragment.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
