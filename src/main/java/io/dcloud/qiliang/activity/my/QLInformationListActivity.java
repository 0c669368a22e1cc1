package io.dcloud.qiliang.activity.my;

import io.dcloud.qiliang.base.BaseActivity;

public class QLInformationListActivity extends BaseActivity {

    @Override
    public void onScuess(Object o) {
    }
}
