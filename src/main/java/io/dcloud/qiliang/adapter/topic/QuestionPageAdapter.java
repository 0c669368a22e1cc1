package io.dcloud.qiliang.adapter.topic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.dcloud.qiliang.adapter.RowAdapter;
import io.dcloud.qiliang.bean.topic.QLCollBankBean;

import java.util.HashMap;
import java.util.List;

/** Rows of questions of a project (pid), ten a page; when the last row of a full page shows, it loads the next page. */
public abstract class QuestionPageAdapter extends RowAdapter<QLCollBankBean.DataBean> {

    private final int pid;
    private int page = 1;
    private boolean more;

    protected QuestionPageAdapter(int pid) {
        this.pid = pid;
    }

    public void add(List<QLCollBankBean.DataBean> data) {
        rows.addAll(data);
        more = data.size() == 10;
        notifyDataSetChanged();
    }

    /** Asks the page in params (pid, page); its rows come back to add. */
    protected abstract void load(HashMap<String, Object> params);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == rows.size() - 1 && more) {
            more = false;
            HashMap<String, Object> params = new HashMap<>();
            params.put("pid", pid);
            params.put("page", ++page);
            load(params);
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        QLCollBankBean.DataBean row = rows.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(row.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(row.getQtype() + " · " + row.getPaper() + " · " + row.getTime());
        return view;
    }
}
