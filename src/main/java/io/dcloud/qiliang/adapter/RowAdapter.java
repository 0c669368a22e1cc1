package io.dcloud.qiliang.adapter;

import android.widget.BaseAdapter;

import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.presenter.Contract;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over its rows that is also a presenter's view; a failed request shows its message. */
public abstract class RowAdapter<T> extends BaseAdapter implements Contract.BaseView {

    protected final List<T> rows;

    protected RowAdapter() {
        this(new ArrayList<>());
    }

    protected RowAdapter(List<T> rows) {
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public T getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
