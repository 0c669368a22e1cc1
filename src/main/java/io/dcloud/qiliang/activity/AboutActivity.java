/*
 * Shows the installed versionName at once, then asks the server for the newest version and, on the
 * reply, states whether an update exists.
 */
package io.dcloud.qiliang.activity;

import android.os.Bundle;
import android.widget.TextView;

import io.dcloud.qiliang.MainActivity;
import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.bean.UpdateBean;
import io.dcloud.qiliang.presenter.my.MyPersonalPresenter;

/**
 * The installed version and whether the server offers a newer one.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.about_version)).setText("当前版本 " + MainActivity.versionName(this));
        new MyPersonalPresenter(this).update();
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof UpdateBean) {
            UpdateBean bean = (UpdateBean) o;
            if (failed(bean)) return;
            UpdateBean.InfoBean info = bean.getInfo();
            ((TextView) findViewById(R.id.about_update)).setText(info != null && MainActivity.isNewer(info.getVersion(), MainActivity.versionName(this))
                    ? "发现新版本 " + info.getVersion() : "已是最新版本");
        }
    }
}
