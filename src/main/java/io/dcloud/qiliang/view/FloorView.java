package io.dcloud.qiliang.view;

import android.content.Context;
import android.widget.LinearLayout;

import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.presenter.Contract;

public class FloorView extends LinearLayout implements Contract.BaseView {

    public FloorView(Context context) {
        super(context);
    }

    @Override
    public void onScuess(Object o) {
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
