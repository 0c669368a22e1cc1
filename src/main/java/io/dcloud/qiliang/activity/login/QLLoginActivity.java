package io.dcloud.qiliang.activity.login;

import io.dcloud.qiliang.base.BaseActivity;

public class QLLoginActivity extends BaseActivity {

    @Override
    public void onScuess(Object o) {
    }
}
