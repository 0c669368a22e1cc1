/*
 * One shared params map carries the code, sent to getScan when the screen opens and to
 * getScanLogin on 确认登录. confirming tells which of the two requests a successful reply answers. The
 * first success only enables the button. The success after confirming shows the server's msg and
 * closes the screen.
 */
package io.dcloud.qiliang.activity.zxing.activity;

import android.os.Bundle;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.presenter.NewMinePresenter.NewScanPresenter;

import java.util.HashMap;

/**
 * Asks to confirm the login of the scanned code (extra "code"); the code is checked again on open and
 * 确认登录 is enabled once the server still takes it.
 */
public class ScannerSureActivity extends BaseActivity {

    /**
     * This is set on the first 确认登录 tap. From then on, a successful reply is taken as the answer
     * to the login.
     */
    private boolean confirming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_sure);
        NewScanPresenter presenter = new NewScanPresenter(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", getIntent().getStringExtra("code"));
        // The button stays disabled until getScan succeeds, so a login is never asked for a code
        // the server has not taken.
        findViewById(R.id.sure_ok).setEnabled(false);
        findViewById(R.id.sure_ok).setOnClickListener(v -> {
            confirming = true;
            presenter.getScanLogin(BaseApp.headers(), params);
        });
        findViewById(R.id.sure_cancel).setOnClickListener(v -> finish());
        presenter.getScan(BaseApp.headers(), params);
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof RegistBean) {
            RegistBean bean = (RegistBean) o;
            if (failed(bean)) return;
            if (confirming) {
                BaseApp.toast(bean.getMsg());
                finish();
            } else {
                findViewById(R.id.sure_ok).setEnabled(true);
            }
        }
    }
}
