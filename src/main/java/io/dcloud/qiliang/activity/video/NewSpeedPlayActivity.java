package io.dcloud.qiliang.activity.video;

import io.dcloud.qiliang.base.BaseActivity;

public class NewSpeedPlayActivity extends BaseActivity {

    @Override
    public void onScuess(Object o) {
    }
}
