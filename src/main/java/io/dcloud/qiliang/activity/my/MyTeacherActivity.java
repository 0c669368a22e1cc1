package io.dcloud.qiliang.activity.my;

import io.dcloud.qiliang.base.BaseActivity;

public class MyTeacherActivity extends BaseActivity {

    @Override
    public void onScuess(Object o) {
    }
}
