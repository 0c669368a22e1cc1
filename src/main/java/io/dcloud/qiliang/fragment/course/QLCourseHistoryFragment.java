/*
 * Shows paged listening records in activity_list. load(1) runs at creation, and the 更多 button asks
 * for page pages + 1. pages counts only pages that returned rows, so after an empty page the next
 * tap asks for the same page number again. Rows are appended to QLCourseHistoryTwoAdapter, and a
 * tapped row is handed to the adapter's play.
 */
package io.dcloud.qiliang.fragment.course;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.adapter.course.QLCourseHistoryTwoAdapter;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.course.QLCourseHistoryBean;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.course.NewCourseHistoryPresenter;

import java.util.HashMap;

/** The user's listening records, newest first, a page at a time; a row plays its video when the course is enabled. */
public class QLCourseHistoryFragment extends Fragment implements Contract.BaseView {

    private final NewCourseHistoryPresenter presenter = new NewCourseHistoryPresenter(this);
    private QLCourseHistoryTwoAdapter adapter;
    private View root;
    /**
     * The number of pages received with data so far; it is 0 before the first reply.
     */
    private int pages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.activity_list, container, false);
        adapter = new QLCourseHistoryTwoAdapter(getActivity());
        ListView list = root.findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> adapter.play(position));
        Button more = root.findViewById(R.id.list_button);
        more.setText("更多");
        more.setVisibility(View.VISIBLE);
        // Asks for the page after the last non-empty one. A tap before the first reply arrives
        // asks for page 1 again.
        more.setOnClickListener(v -> load(pages + 1));
        load(1);
        return root;
    }

    private void load(int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        presenter.history(params, BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLCourseHistoryBean && !BaseBean.failed((QLCourseHistoryBean) o)) {
            QLCourseHistoryBean bean = (QLCourseHistoryBean) o;
            if (!bean.getData().isEmpty()) {
                pages++;
                adapter.add(bean.getData());
            }
            TextView empty = root.findViewById(R.id.list_empty);
            empty.setText("还没有学习记录");
            // The empty note shows only while the adapter has no rows. It therefore appears after
            // an empty first reply and stays hidden once any page has brought data.
            empty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFaile(String message) {
        // A message passed here is only toasted, and the list and pages stay as they were.
        BaseApp.toast(message);
    }
}
