package io.dcloud.qiliang.activity.my;

import android.content.Intent;
import android.os.Bundle;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.activity.login.QLLoginActivity;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.CSRegisterBean;
import io.dcloud.qiliang.presenter.my.CSMyPersonalPresenter;

/**
 * Cancel the account (from the mine tab): 确认注销 removes the user; the token is cleared and the
 * login opens. A stale token goes to the login through the presenter (startLogin).
 */
public class AccountCancellationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_cancellation);
        setTitle("注销账号");
        CSMyPersonalPresenter presenter = new CSMyPersonalPresenter(this);
        findViewById(R.id.cancel_account).setOnClickListener(v -> presenter.accountCancel(BaseApp.headers()));
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof CSRegisterBean) {
            CSRegisterBean bean = (CSRegisterBean) o;
            if (failed(bean)) {
                return;
            }
            BaseApp.toast(bean.getMsg());
            BaseApp.setToken("");
            Intent intent = new Intent(this, QLLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
