package io.dcloud.qiliang.activity.scourse;

import io.dcloud.qiliang.base.BaseActivity;

public class QLStuHaveBuyActivity extends BaseActivity {

    @Override
    public void onScuess(Object o) {
    }
}
