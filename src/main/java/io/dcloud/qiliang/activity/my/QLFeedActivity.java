package io.dcloud.qiliang.activity.my;

import io.dcloud.qiliang.base.BaseActivity;

public class QLFeedActivity extends BaseActivity {

    @Override
    public void onScuess(Object o) {
    }
}
