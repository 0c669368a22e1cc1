package io.dcloud.qiliang.activity.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import io.dcloud.qiliang.MainActivity;
import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.bean.QLLoginBean;
import io.dcloud.qiliang.bean.course.HasRegistBean;
import io.dcloud.qiliang.presenter.NewLoginPresenter.NewLoginPresenter;

import java.util.HashMap;

/**
 * The phone, SMS code and password form of register, forgot password and change password. Each
 * screen makes its own presenter (the presenter reports to the type it was made with).
 */
public abstract class QLSmsFormActivity extends BaseActivity {

    protected NewLoginPresenter presenter;
    private EditText phone;
    private EditText code;
    private EditText password;
    /** Set by the submit button: the next RegistBean answers forgetPws, not getVerf. */
    private boolean submitted;
    /** The is_regist a phone must have to be sent a code: 0 to register, 1 to reset a password. */
    private int wantedIsRegist;

    protected abstract NewLoginPresenter makePresenter();

    /** Once the password is set, register and forgot password log in with it. */
    protected void passwordSet(RegistBean bean) {
        HashMap<String, Object> params = phoneParam();
        params.put("password", password.getText().toString());
        presenter.starts(params);
    }

    protected void setUp(String title, String submitText, int wantedIsRegist) {
        this.wantedIsRegist = wantedIsRegist;
        setContentView(R.layout.activity_ql_sms_form);
        setTitle(title);
        presenter = makePresenter();
        phone = findViewById(R.id.sms_phone);
        code = findViewById(R.id.sms_code);
        password = findViewById(R.id.sms_password);
        ((TextView) findViewById(R.id.sms_submit)).setText(submitText);
        findViewById(R.id.sms_get_code).setOnClickListener(v -> requestCode());
        findViewById(R.id.sms_submit).setOnClickListener(v -> {
            submitted = true;
            HashMap<String, Object> params = phoneParam();
            params.put("code", code.getText().toString().trim());
            params.put("password", password.getText().toString());
            presenter.forgetPws(params);
        });
    }

    protected HashMap<String, Object> phoneParam() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone.getText().toString().trim());
        return params;
    }

    /** 获取验证码: register and forgot password check the phone first (isRegist), then getVerf. */
    protected void requestCode() {
        presenter.isRegist(phoneParam());
    }

    protected void showHint(String msg) {
        ((TextView) findViewById(R.id.sms_hint)).setText(msg);
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof HasRegistBean) {
            HasRegistBean bean = (HasRegistBean) o;
            if (failed(bean)) {
                return;
            }
            if (bean.getData().getIs_regist() == wantedIsRegist) {
                presenter.getVerf(phoneParam());
            } else {
                showHint(bean.getMsg());
            }
        } else if (o instanceof RegistBean) {
            RegistBean bean = (RegistBean) o;
            boolean forForget = submitted;
            submitted = false;
            if (failed(bean)) {
                return;
            }
            showHint(bean.getMsg());
            if (forForget) {
                passwordSet(bean);
            }
        } else if (o instanceof QLLoginBean) {
            QLLoginBean bean = (QLLoginBean) o;
            if (failed(bean)) {
                return;
            }
            BaseApp.setToken(bean.getData().getToken());
            startActivity(new Intent(this, afterLogin()));
            finish();
        }
    }

    /** The screen that opens after the login that follows a new password. */
    protected Class<?> afterLogin() {
        return MainActivity.class;
    }
}
