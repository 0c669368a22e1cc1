package io.dcloud.qiliang.activity.login;

import android.os.Bundle;

import io.dcloud.qiliang.presenter.NewLoginPresenter.NewLoginPresenter;

/**
 * Register: a code is sent only to a phone not yet registered; 注册 sets the password (forgetPws),
 * logs in and opens QLInterestedActivity.
 */
public class QLRegisterActivity extends QLSmsFormActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp("注册", "注册", 0);
    }

    @Override
    protected NewLoginPresenter makePresenter() {
        return new NewLoginPresenter(this);
    }

    @Override
    protected Class<?> afterLogin() {
        return QLInterestedActivity.class;
    }
}
