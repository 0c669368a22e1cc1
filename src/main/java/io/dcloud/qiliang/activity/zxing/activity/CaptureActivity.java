package io.dcloud.qiliang.activity.zxing.activity;

import io.dcloud.qiliang.base.BaseActivity;

public class CaptureActivity extends BaseActivity {

    @Override
    public void onScuess(Object o) {
    }
}
