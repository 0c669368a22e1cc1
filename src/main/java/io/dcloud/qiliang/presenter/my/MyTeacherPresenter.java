/*
 * Loads the teacher list for MyTeacherActivity. postCode posts the given parameters through
 * RxJavaDataImp.postDatas, logs the raw reply, maps it with Gson to MyTeacherBean and passes it to
 * onScuess. Network errors and parse failures both end in onFaile with the exception message.
 */
package io.dcloud.qiliang.presenter.my;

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
        private RxJavaDataImp rxJavaDataImp;
        private MyTeacherActivity mMyTeacherActivity;

    public MyTeacherPresenter(MyTeacherActivity activity) {
        mMyTeacherActivity =  activity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }
    public void postCode(Map<String, Object> map) {
        rxJavaDataImp.postDatas("https://student.api.example/blem/t_list", map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody registerModel) {
                try {

                    String strin = registerModel.string();
                    Log.e("tag", "onNext: "+strin);
                    MyTeacherBean userMessageBean = new Gson().fromJson(strin, MyTeacherBean.class);

                    // The activity reference is used directly, so the constructor must receive a
                    // non-null screen.
                    mMyTeacherActivity.onScuess(userMessageBean);


                } catch (Exception e) {
                    e.printStackTrace();
                    // A read or parse failure goes to onError, giving the screen one failure path
                    // for both kinds of error.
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
