/*
 * Sends an agreement-signing request for AgreementActivity and turns the reply into a
 * QLAgreementBean. The caller builds the body and header maps and calls starts. The RxJavaDataImp
 * made in the constructor runs the call and feeds an Observer. Its onNext parses the text with
 * Gson and hands the bean to onScuess. Any error, including a read or parse failure, ends in
 * onFaile with the exception message.
 */
package io.dcloud.qiliang.presenter.course;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.qiliang.activity.AgreementActivity;
import io.dcloud.qiliang.bean.course.QLAgreementBean;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class NewAgreementPresenter implements Contract.BasePresenter {


    private final AgreementActivity agreementActivity;
    private RxJavaDataImp rxJavaDataImp;


    public NewAgreementPresenter(AgreementActivity agreementActivity) {
        this.agreementActivity = agreementActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     *签协议
     */
    public void starts(Map<String,Object> bodys,Map<String, Object> headers) {
        // The header and body maps pass through unchanged, so the caller decides which keys the
        // request carries.
        rxJavaDataImp.getData("https://student.api.course-app.example/agreement/agree_sign_info", headers, bodys, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // ResponseBody.string reads the whole reply and closes it, so the text is kept
                    // in a local and read only once.
                    String string = value.string();
                    Log.e("tag", "onNext: " + string);
                    // An empty reply skips parsing and calls neither onScuess nor onFaile.
                    if (!TextUtils.isEmpty(string)) {
                        JSONObject.parseObject(string);
                          QLAgreementBean bean = new Gson().fromJson(string, QLAgreementBean.class);
                        if (agreementActivity != null) {
                            agreementActivity.onScuess(bean);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Routes read or parse exceptions into the same onError path as request
                    // failures, so the activity sees them through onFaile.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (agreementActivity != null) {
                    agreementActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }
    @Override
    public void start() {

    }
}
