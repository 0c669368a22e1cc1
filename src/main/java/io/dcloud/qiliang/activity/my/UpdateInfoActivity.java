package io.dcloud.qiliang.activity.my;

import io.dcloud.qiliang.base.BaseActivity;

public class UpdateInfoActivity extends BaseActivity {

    @Override
    public void onScuess(Object o) {
    }
}
