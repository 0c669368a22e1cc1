package io.dcloud.qiliang.adapter.topic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.topic.QLCollBankBean;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.question.QLBankCollPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Rows of collected questions; when the last row of a full page shows, it loads the next page. */
public class QLDoCollAdapter extends BaseAdapter implements Contract.BaseView {

    private final List<QLCollBankBean.DataBean> rows = new ArrayList<>();
    private final QLBankCollPresenter presenter = new QLBankCollPresenter(this);
    private final int pid;
    private int page = 1;
    private boolean more;

    public QLDoCollAdapter(int pid) {
        this.pid = pid;
    }

    public void add(List<QLCollBankBean.DataBean> data) {
        rows.addAll(data);
        more = data.size() == 10;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == rows.size() - 1 && more) {
            more = false;
            HashMap<String, Object> params = new HashMap<>();
            params.put("pid", pid);
            params.put("page", ++page);
            presenter.getData(params, BaseApp.headers());
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        QLCollBankBean.DataBean row = rows.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(row.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(row.getQtype() + " · " + row.getPaper() + " · " + row.getTime());
        return view;
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLCollBankBean) {
            QLCollBankBean bean = (QLCollBankBean) o;
            if (BaseBean.failed(bean)) {
                return;
            }
            add(bean.getData());
        }
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
