/*
 * Asks NewTopicCollPresenter.colltopic for the collected-question groups. A successful QLTopicColl
 * appends each group to groups and its text to rows, the list the ArrayAdapter was built on, and
 * then notifies the adapter. Tapping row i opens QLDoCollActivity with the pid of groups[i].
 */
package io.dcloud.qiliang.fragment.newmy;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.activity.doexeces.QLDoCollActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.topic.QLTopicColl;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.NewMinePresenter.NewTopicCollPresenter;

import java.util.ArrayList;
import java.util.List;

/** The user's collected questions grouped by project; a project opens its collected questions. */
public class QLTopicCollFragment extends Fragment implements Contract.BaseView {

    /**
     * groups and rows grow together, one entry each per group, so a row's position indexes its
     * group.
     */
    private final List<QLTopicColl.DataBean> groups = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_bank_list, container, false);
        // The adapter wraps rows directly, so changes made to rows appear after
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows);
        ListView list = view.findViewById(R.id.bank_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> startActivity(
                new Intent(getActivity(), QLDoCollActivity.class).putExtra("pid", groups.get(position).getPid())));
        new NewTopicCollPresenter(this).colltopic(BaseApp.headers());
        return view;
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLTopicColl) {
            QLTopicColl bean = (QLTopicColl) o;
            if (BaseBean.failed(bean)) {
                return;
            }
            for (QLTopicColl.DataBean group : bean.getData()) {
                groups.add(group);
                // For example, a group named A with num 12 shows "A" above "收藏12题".
                rows.add(group.getName() + "\n收藏" + group.getNum() + "题");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
