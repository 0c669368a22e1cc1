package io.dcloud.qiliang.adapter.topic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.presenter.Contract;

public class QLDoCollAdapter extends BaseAdapter implements Contract.BaseView {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public void onScuess(Object o) {
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
