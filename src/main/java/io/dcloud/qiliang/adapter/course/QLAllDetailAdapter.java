/*
 * Each row's button sends up_like_pid with the tapped project's id, which is kept in pending. A
 * successful reply adds that id to followed and redraws, so the button reads 已关注. followed starts
 * empty, so every row shows 关注 until it is liked here.
 */
package io.dcloud.qiliang.adapter.course;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.adapter.RowAdapter;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.bean.QLInterestBean;
import io.dcloud.qiliang.presenter.NewLoginPresenter.NewLoginPresenter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Rows of QLAuditionAllProjectActivity: a project and its 关注, which likes it (up_like_pid) and marks it 已关注. */
public class QLAllDetailAdapter extends RowAdapter<QLInterestBean.DataBean> {

    /**
     * Holds the ids liked while this adapter lives. Only successful replies add to it.
     */
    private final Set<Integer> followed = new HashSet<>();
    private final NewLoginPresenter presenter = new NewLoginPresenter(this);
    /**
     * This is the id of the last tapped project. A tap before the previous reply arrives replaces
     * it, so that reply is booked to the newer id.
     */
    private int pending;

    public QLAllDetailAdapter(List<QLInterestBean.DataBean> projects) {
        super(projects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project, parent, false);
        QLInterestBean.DataBean project = rows.get(position);
        ((TextView) row.findViewById(R.id.project_name)).setText(project.getName());
        Button follow = row.findViewById(R.id.project_follow);
        follow.setText(followed.contains(project.getId()) ? "已关注" : "关注");
        // The listener is set at each bind because rows are recycled, and it captures this
        // position's project. A 已关注 button still sends the request again.
        follow.setOnClickListener(v -> {
            pending = project.getId();
            HashMap<String, Object> params = new HashMap<>();
            params.put("pid", pending);
            presenter.up_like_pid(BaseApp.headers(), params);
        });
        return row;
    }

    @Override
    public void onScuess(Object o) {
        // A failed reply adds nothing and leaves the button as 关注.
        if (o instanceof RegistBean && !BaseBean.failed((RegistBean) o)) {
            followed.add(pending);
            notifyDataSetChanged();
        }
    }
}
