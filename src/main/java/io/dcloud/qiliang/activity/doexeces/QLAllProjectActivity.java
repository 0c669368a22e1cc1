package io.dcloud.qiliang.activity.doexeces;

import io.dcloud.qiliang.base.BaseActivity;

public class QLAllProjectActivity extends BaseActivity {

    @Override
    public void onScuess(Object o) {
    }
}
