/*
 * Sends an account-cancellation request and routes the outcome to AccountCancellationActivity.
 * accountCancel posts the given parameters through RxJavaDataImp.getDatas, reads the reply as text
 * and checks it for a negative error_code before mapping it to CSRegisterBean. The screen receives
 * one of three calls: startLogin with the server message, onScuess with the bean, or onFaile with
 * the transport error. A parsing failure calls BaseApp.netErrors instead.
 */
package io.dcloud.qiliang.presenter.my;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.qiliang.activity.my.AccountCancellationActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.CSRegisterBean;
import io.dcloud.qiliang.model.RxJavaDataImp;
import io.dcloud.qiliang.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class CSMyPersonalPresenter implements Contract.BasePresenter {
        private RxJavaDataImp rxJavaDataImp;
    private AccountCancellationActivity accountCancellationActivity;

        public CSMyPersonalPresenter(AccountCancellationActivity accountCancellationActivity) {
    this.accountCancellationActivity = accountCancellationActivity;
    rxJavaDataImp = new RxJavaDataImp();
}


    //账号注销
    public void accountCancel(Map<String, Object> map) {
        rxJavaDataImp.getDatas("https://student.api.example/person/cancellation", map, new Observer<ResponseBody>() {
            // The Disposable is not kept, so this presenter has no way to cancel the request once
            // it starts.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody registerModel) {
                try {
                    String strin = registerModel.string();
                    JSONObject jsonObject = JSONObject.parseObject(strin.trim());
                    // containsKey is checked first because fastjson's getIntValue yields 0 for a
                    // missing key. For example, {"error_code":-1,"msg":"..."} sends the user to
                    // login with that msg, while an error_code of 0 or no error_code falls through
                    // to the bean.
                    if (jsonObject.containsKey("error_code") && jsonObject.getIntValue("error_code") < 0) {
                        String msg = jsonObject.getString("msg");
                        if (accountCancellationActivity != null) {
                            accountCancellationActivity.startLogin(accountCancellationActivity, msg);
                        }
                        return;
                    }


                    CSRegisterBean mRegisterBean = new Gson().fromJson(strin, CSRegisterBean.class);

                    if (accountCancellationActivity != null) {
                        accountCancellationActivity.onScuess(mRegisterBean);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // An unreadable or malformed body gets the app-wide network error handling,
                    // not onFaile.
                    BaseApp.netErrors();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (accountCancellationActivity != null) {
                    accountCancellationActivity.onFaile(e.getMessage());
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
