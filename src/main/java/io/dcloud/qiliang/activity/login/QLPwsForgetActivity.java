package io.dcloud.qiliang.activity.login;

import android.os.Bundle;

import io.dcloud.qiliang.presenter.NewLoginPresenter.NewLoginPresenter;

/**
 * Forgot password: a code is sent only to a registered phone; 确定 sets the new password
 * (forgetPws), logs in and opens MainActivity.
 */
public class QLPwsForgetActivity extends QLSmsFormActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp("忘记密码", "确定", 1);
    }

    @Override
    protected NewLoginPresenter makePresenter() {
        return new NewLoginPresenter(this);
    }
}
