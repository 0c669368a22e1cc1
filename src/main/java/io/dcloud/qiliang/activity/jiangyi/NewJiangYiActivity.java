package io.dcloud.qiliang.activity.jiangyi;

import io.dcloud.qiliang.base.BaseActivity;

public class NewJiangYiActivity extends BaseActivity {

    @Override
    public void onScuess(Object o) {
    }
}
