package io.dcloud.qiliang.activity;

import io.dcloud.qiliang.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    public void onScuess(Object o) {
    }
}
