package io.dcloud.qiliang;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import io.dcloud.qiliang.activity.login.QLLoginActivity;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.UpdateBean;
import io.dcloud.qiliang.bean.bean.QLLoginBean;
import io.dcloud.qiliang.fragment.bank.TopicFragment;
import io.dcloud.qiliang.fragment.course.QLCourseFragment;
import io.dcloud.qiliang.fragment.livestreaming.QLLiveFragment;
import io.dcloud.qiliang.fragment.newmy.QLMineFragment;
import io.dcloud.qiliang.presenter.NewLoginPresenter.NewLoginPresenter;
import io.dcloud.qiliang.presenter.main.MainFragmentPresenter;

import java.util.HashMap;

/**
 * The launcher: sends a user with no token to QLLoginActivity; otherwise shows the four tabs, the user in
 * its title and the new-version prompt.
 */
public class MainActivity extends BaseActivity {

    private TextView updateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BaseApp.getToken().isEmpty()) {
            startActivity(new Intent(this, QLLoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        updateView = findViewById(R.id.main_update);
        RadioGroup tabs = findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId));
        tabs.check(R.id.tab_course);
        new NewLoginPresenter(this).stuInfo(BaseApp.headers(), new HashMap<>());
        new MainFragmentPresenter(this).update();
    }

    private void showTab(int id) {
        Fragment fragment;
        if (id == R.id.tab_live) {
            fragment = new QLLiveFragment();
        } else if (id == R.id.tab_topic) {
            fragment = new TopicFragment();
        } else if (id == R.id.tab_mine) {
            fragment = new QLMineFragment();
        } else {
            fragment = new QLCourseFragment();
        }
        getFragmentManager().popBackStack();
        getFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLLoginBean) {
            QLLoginBean bean = (QLLoginBean) o;
            if (!failed(bean)) {
                setTitle(bean.getData().getNickname() + " · 连续学习" + bean.getData().getDays() + "天");
            }
        } else if (o instanceof UpdateBean) {
            UpdateBean.InfoBean info = ((UpdateBean) o).getInfo();
            if (isNewer(info.getVersion(), versionName())) {
                updateView.setText("发现新版本 " + info.getVersion() + "\n" + info.getContent());
                updateView.setVisibility(View.VISIBLE);
            }
        }
    }

    String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Compares dotted version numbers part by part. */
    public static boolean isNewer(String server, String installed) {
        String[] a = server.split("\\.");
        String[] b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
