package io.dcloud.qiliang.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.dcloud.qiliang.activity.login.QLLoginActivity;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.presenter.Contract;

import okhttp3.MultipartBody;

/**
 * Every screen of the app: failures show in a toast, and a stale login goes back to QLLoginActivity.
 */
public abstract class BaseActivity extends Activity implements Contract.BaseView {

    private static final int PICK_PICTURE = 1;

    public void startLogin(Context context, String msg) {
        BaseApp.setToken("");
        BaseApp.toast(msg);
        Intent intent = new Intent(context, QLLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        finish();
    }

    /** Asks for a picture (ACTION_GET_CONTENT); a readable one comes back to picked(part), ready to upload. */
    protected void pickPicture() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE);
    }

    protected void picked(MultipartBody.Part part) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            MultipartBody.Part part = BaseApp.picturePart(data.getData());
            if (part != null) {
                picked(part);
            }
        }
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
