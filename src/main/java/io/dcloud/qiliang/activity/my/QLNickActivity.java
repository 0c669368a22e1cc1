package io.dcloud.qiliang.activity.my;

import io.dcloud.qiliang.base.BaseActivity;

public class QLNickActivity extends BaseActivity {

    @Override
    public void onScuess(Object o) {
    }
}
