/*
 * The camera is a device this app can't drive here: the text field stands in for the scanned text of a
 * QR login code.
 */
package io.dcloud.qiliang.activity.zxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.presenter.NewMinePresenter.NewScanPresenter;

import java.util.HashMap;

/**
 * Scans a QR login code; a code the server takes opens ScannerSureActivity (extra "code").
 */
public class CaptureActivity extends BaseActivity {

    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        NewScanPresenter presenter = new NewScanPresenter(this);
        findViewById(R.id.capture_ok).setOnClickListener(v -> {
            code = ((EditText) findViewById(R.id.capture_code)).getText().toString().trim();
            HashMap<String, Object> params = new HashMap<>();
            params.put("code", code);
            presenter.getScan(BaseApp.headers(), params);
        });
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof RegistBean) {
            if (failed((RegistBean) o)) return;
            startActivity(new Intent(this, ScannerSureActivity.class).putExtra("code", code));
            finish();
        }
    }
}
