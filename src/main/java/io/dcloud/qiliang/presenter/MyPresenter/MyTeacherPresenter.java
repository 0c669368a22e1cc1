/*
 * Loads the teacher list for MyTeacherActivity. postCode sends the given params through
 * RxJavaDataImp, and the observer reads the response body once, logs it, parses it with Gson into
 * a MyTeacherBean and passes it to the activity's onScuess. Any failure, including one raised
 * while reading or parsing, reaches the activity's onFaile with the exception's message.
 */
package io.dcloud.qiliang.presenter.MyPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.qiliang.activity.my.MyTeacherActivity;
import io.dcloud.qiliang.bean.my.MyTeacherBean;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class MyTeacherPresenter implements Contract.BasePresenter {
    /**
     * Set once in the constructor and used by every callback with no null check, so the presenter
     * needs a non-null activity.
     */
    private MyTeacherActivity mMyTeacherActivity;
    private RxJavaDataImp rxJavaDataImp;

    public MyTeacherPresenter(MyTeacherActivity mMyTeacherActivity) {
        this.mMyTeacherActivity = mMyTeacherActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public void postCode(Map<String, Object> params) {
        rxJavaDataImp.postDatas("https://student.api.edu-service.example/blem/t_list", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    // The raw JSON is logged under the "tag" tag before parsing, so the full
                    // response appears in the log even when parsing then fails.
                    Log.e("tag","onNext: "+json);
                    Gson g = new Gson();
                    // A read or parse failure is caught, printed and passed to onError.
                    MyTeacherBean data = g.fromJson(json, MyTeacherBean.class);
                    mMyTeacherActivity.onScuess(data);
                } catch (Exception e) {
                        e.printStackTrace();
                        onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                mMyTeacherActivity.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
