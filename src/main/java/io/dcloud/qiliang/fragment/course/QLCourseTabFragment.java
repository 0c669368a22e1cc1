/*
 * Lists one project's courses in a ListView built in code. onCreateView reads the pid argument,
 * requests the course list through its own NewAuditionPresenter and returns the list. A tapped row
 * opens QLCopySowCatalogueActivity with that course's id as cid. The fragment must be created with
 * arguments holding pid, as QLCourseFragment.choose does.
 */
package io.dcloud.qiliang.fragment.course;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.activity.scourse.QLCopySowCatalogueActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.course.QLClassBean;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.course.NewAuditionPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The courses of one project (argument pid); a row opens the course's catalogue. */
public class QLCourseTabFragment extends Fragment implements Contract.BaseView {

    /**
     * Holds the courses in row order, so a click position maps to courses.get(position).
     */
    private final List<QLClassBean.DataBean> courses = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), R.layout.item_line);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(getActivity(), QLCopySowCatalogueActivity.class).putExtra("cid", courses.get(position).getId())));
        HashMap<String, Object> params = new HashMap<>();
        // getArguments() must not be null here; a missing pid key reads as 0.
        params.put("pid", getArguments().getInt("pid"));
        new NewAuditionPresenter(this).getListClass(params, BaseApp.headers());
        return list;
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLClassBean && !BaseBean.failed((BaseBean) o)) {
            courses.addAll(((QLClassBean) o).getData());
            for (QLClassBean.DataBean course : courses) {
                // A course whose free equals 1 shows 免费; any other value shows ¥ and the price, so
                // price 299 gives ¥299.
                adapter.add(course.getName() + "\n" + course.getTeacher() + " · " + (course.getFree() == 1 ? "免费" : "¥" + course.getPrice()));
            }
        }
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
