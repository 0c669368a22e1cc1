package io.dcloud.qiliang.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.dcloud.qiliang.activity.login.QLLoginActivity;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.presenter.Contract;

/**
 * Every screen of the app: failures show in a toast, and a stale login goes back to QLLoginActivity.
 */
public abstract class BaseActivity extends Activity implements Contract.BaseView {

    public void startLogin(Context context, String msg) {
        BaseApp.setToken("");
        BaseApp.toast(msg);
        Intent intent = new Intent(context, QLLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        finish();
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }

    /** Shows the msg of a bean whose err is not 0 and tells whether it did. */
    protected static boolean failed(BaseBean bean) {
        return BaseBean.failed(bean);
    }

    /** A form's reply: unless it failed, shows its msg and closes the screen. */
    protected void savedThenClose(RegistBean bean) {
        if (failed(bean)) return;
        BaseApp.toast(bean.getMsg());
        finish();
    }
}
