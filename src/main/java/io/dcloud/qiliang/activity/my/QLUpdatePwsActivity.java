package io.dcloud.qiliang.activity.my;

import android.os.Bundle;
import android.widget.EditText;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.activity.login.QLSmsFormActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.presenter.NewLoginPresenter.NewLoginPresenter;

/**
 * Change password (from the mine tab, which hands over the user's phone as extra "phone"): 获取验证码
 * sends the code (getVerf, whose reply reaches no view of this screen); 确定 sets the new password,
 * shows the msg and closes the screen.
 */
public class QLUpdatePwsActivity extends QLSmsFormActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp("修改密码", "确定", 1);
        ((EditText) findViewById(R.id.sms_phone)).setText(getIntent().getStringExtra("phone"));
    }

    @Override
    protected NewLoginPresenter makePresenter() {
        return new NewLoginPresenter(this);
    }

    @Override
    protected void requestCode() {
        presenter.getVerf(phoneParam());
    }

    @Override
    protected void passwordSet(RegistBean bean) {
        BaseApp.toast(bean.getMsg());
        finish();
    }
}
