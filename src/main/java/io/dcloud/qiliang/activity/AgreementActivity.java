package io.dcloud.qiliang.activity;

import io.dcloud.qiliang.base.BaseActivity;

public class AgreementActivity extends BaseActivity {

    @Override
    public void onScuess(Object o) {
    }
}
