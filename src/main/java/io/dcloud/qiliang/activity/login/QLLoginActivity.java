/*
 * Logs in with two requests: login validates the fields and asks whether the phone is registered,
 * and only a registered phone triggers the real login with phone and password. The login reply
 * stores the token, which MainActivity checks at launch, then opens MainActivity and closes this
 * screen. Register and forgot password open their own screens.
 */
package io.dcloud.qiliang.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.dcloud.qiliang.MainActivity;
import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.bean.QLLoginBean;
import io.dcloud.qiliang.bean.course.HasRegistBean;
import io.dcloud.qiliang.presenter.NewLoginPresenter.NewLoginPresenter;

import java.util.HashMap;

/**
 * Log in with phone and password: the phone is checked first (isRegist), then the login keeps the
 * token and opens MainActivity. Entries to register and forgot password.
 */
public class QLLoginActivity extends BaseActivity {

    private NewLoginPresenter presenter;
    private EditText phone;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ql_login);
        setTitle("登录");
        presenter = new NewLoginPresenter(this);
        phone = findViewById(R.id.login_phone);
        password = findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(v -> login());
        // One listener serves both register entries, so they open the same screen.
        View.OnClickListener register = v -> startActivity(new Intent(this, QLRegisterActivity.class));
        findViewById(R.id.login_register).setOnClickListener(register);
        findViewById(R.id.login_offer_register).setOnClickListener(register);
        findViewById(R.id.login_forget).setOnClickListener(v -> startActivity(new Intent(this, QLPwsForgetActivity.class)));
    }

    private void login() {
        // The not-registered hint from the previous attempt is hidden before each new try.
        findViewById(R.id.login_unregistered).setVisibility(View.GONE);
        // The phone is trimmed but the password is not, so a password of spaces passes this check
        // and is sent as typed.
        if (phone.getText().toString().trim().isEmpty() || password.getText().toString().isEmpty()) {
            BaseApp.toast("请输入手机号和密码");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone.getText().toString().trim());
        presenter.isRegist(params);
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof HasRegistBean) {
            HasRegistBean bean = (HasRegistBean) o;
            if (failed(bean)) {
                return;
            }
            if (bean.getData().getIs_regist() == 1) {
                HashMap<String, Object> params = new HashMap<>();
                // The fields are read again here, when the reply arrives, so any edits made while
                // isRegist was pending are what gets sent.
                params.put("phone", phone.getText().toString().trim());
                params.put("password", password.getText().toString());
                presenter.starts(params);
            } else {
                ((TextView) findViewById(R.id.login_hint)).setText(bean.getMsg());
                findViewById(R.id.login_unregistered).setVisibility(View.VISIBLE);
            }
        } else if (o instanceof QLLoginBean) {
            QLLoginBean bean = (QLLoginBean) o;
            if (failed(bean)) {
                return;
            }
            // The token must be stored before MainActivity starts, since its onCreate sends the
            // user back here when the token is empty.
            BaseApp.setToken(bean.getData().getToken());
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
