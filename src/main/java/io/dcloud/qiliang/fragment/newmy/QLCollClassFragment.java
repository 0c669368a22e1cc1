/*
 * Builds a plain ListView in code and asks NewTopicCollPresenter.collPro for the collected-course
 * projects. A successful QLCollProBean has its projects appended to the projects list, and a text
 * row is added for each entry of that list. Tapping row i opens QLCollectCourseListActivity with
 * the pid and name of projects[i].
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
import io.dcloud.qiliang.activity.scourse.QLCollectCourseListActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.bean.QLCollProBean;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.NewMinePresenter.NewTopicCollPresenter;

import java.util.ArrayList;
import java.util.List;

/** Collected courses by project; a project opens its collected courses. */
public class QLCollClassFragment extends Fragment implements Contract.BaseView {

    /**
     * Runs parallel to the adapter's rows: the click handler reads projects.get(position), so row
     * i must describe project i.
     */
    private final List<QLCollProBean.DataBean> projects = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), R.layout.item_line);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(getActivity(), QLCollectCourseListActivity.class)
                .putExtra("pid", projects.get(position).getPid()).putExtra("title", projects.get(position).getName())));
        new NewTopicCollPresenter(this).collPro(BaseApp.headers());
        return list;
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLCollProBean && !BaseBean.failed((QLCollProBean) o)) {
            projects.addAll(((QLCollProBean) o).getData());
            for (QLCollProBean.DataBean project : projects) {
                // For example, a project named A with count 3 reads "A · 收藏 3 门课程".
                adapter.add(project.getName() + " · 收藏 " + project.getCount() + " 门课程");
            }
        }
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
