package io.dcloud.qiliang.adapter.mine;

import io.dcloud.qiliang.base.BaseActivity;

public class QLPayActivity extends BaseActivity {

    @Override
    public void onScuess(Object o) {
    }
}
