/*
 * Sends course-related requests for NewSpeedPlayActivity and reports results back to that
 * activity. Each public method passes a fixed endpoint and the caller's maps to RxJavaDataImp,
 * then handles the reply in an anonymous Observer. The observer reads the body as a string and
 * logs it. For addColl and addlistenerCourse it also parses the body with Gson into a RegistBean
 * and passes it to onScuess, while request errors go to onFaile. The Disposable handed to
 * onSubscribe is not kept, so nothing in this class cancels a request in flight.
 */
package io.dcloud.qiliang.presenter.projects;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.qiliang.activity.video.NewSpeedPlayActivity;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class AddLiCoursePresenter implements Contract.BasePresenter {

    /**
     * Receives onScuess and onFaile. Each callback checks it for null before use.
     */
    private NewSpeedPlayActivity newSpeedPlayActivity;
    private RxJavaDataImp rxJavaDataImp;

    /**
     * Only stores the activity and creates its own RxJavaDataImp. No request is sent until one of
     * the methods below is called.
     */
    public AddLiCoursePresenter(NewSpeedPlayActivity newSpeedPlayActivity) {
        this.newSpeedPlayActivity = newSpeedPlayActivity;
        rxJavaDataImp = new RxJavaDataImp();


    }

    @Override
    public void start() {

    }



    /**
     * Uses getDatas with a single map, unlike the methods below, which pass headers and body
     * separately. The reply is logged and parsed into a RegistBean, but the activity is told
     * nothing, on success or on error.
     */
    public void estAdd(Map<String, Object> map) {
        rxJavaDataImp.getDatas("https://student.api.example/newclass/est_add", map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // ResponseBody.string() reads the whole body and can be consumed only once, so
                    // the text is kept in user for both logging and parsing.
                    String user = responseBody.string();
                    Gson gson = new Gson();
                    Log.e("tag", "onNext:增加连续听课天数 " + user);
                    RegistBean bean = gson.fromJson(user, RegistBean.class);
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
     * Takes headers first, then body, the same order passed to getData. A successful reply is only
     * logged; the activity hears back only through onFaile when the request fails.
     */
    public void deleteColl(Map<String,Object> headers, Map<String,Object> body) {
        rxJavaDataImp.getData("https://student.api.example/person/co_del", headers, body, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String user = responseBody.string();
                    Log.e("tag", "onNext: " + user);
                    Gson gson = new Gson();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // getMessage() can be null. The log then shows "null==========", and onFaile
                // receives null.
                Log.i("errors", e.getMessage() + "==========");
                if (newSpeedPlayActivity != null) {
                    newSpeedPlayActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * On success the parsed RegistBean goes straight to onScuess. No status field in it is checked
     * here, so the activity must judge the bean's contents itself.
     */
    public void addColl(Map<String,Object> header, Map<String,Object> body) {
        rxJavaDataImp.getData("https://student.api.example/person/co_add", header, body, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String user = responseBody.string();
                    Log.e("tag", "onNext: " + user);
                    Gson gson = new Gson();
                    RegistBean bean = gson.fromJson(user, RegistBean.class);
                    if (newSpeedPlayActivity != null) {
                        newSpeedPlayActivity.onScuess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Sends read or parse failures, such as a body Gson cannot map to RegistBean,
                    // down the same path as request errors, so the activity gets onFaile instead
                    // of no callback.
                    onError(e);
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (newSpeedPlayActivity != null) {
                    newSpeedPlayActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Follows the same flow as addColl against a different endpoint and reports through the same
     * onScuess. A caller that sends both requests must tell the replies apart by the bean
     * contents.
     */
    public void addlistenerCourse(Map<String, Object> header, Map<String, Object> body) {
        rxJavaDataImp.getData("https://student.api.example/newclass/new_record", header, body, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String user = responseBody.string();
                    Log.e("tag", "onNext: " + user);
                    Gson gson = new Gson();
                    RegistBean bean = gson.fromJson(user, RegistBean.class);
                    if (newSpeedPlayActivity != null) {
                        newSpeedPlayActivity.onScuess(bean);
                    }
                } catch (Exception e) {
                    // Unlike addColl, a read or parse failure here is only printed. The activity
                    // gets neither onScuess nor onFaile.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (newSpeedPlayActivity != null) {
                    newSpeedPlayActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
