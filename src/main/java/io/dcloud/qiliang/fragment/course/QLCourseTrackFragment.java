/*
 * Shows one line per day in a ListView built in code. onCreateView requests the track with empty
 * params through a NewCourseHistoryPresenter. Each successful QLCourseTrackBean reply appends its
 * days in the order received; day D with 30 minutes gives D  学习 30 分钟. Failed replies add nothing,
 * and onFaile only toasts.
 */
package io.dcloud.qiliang.fragment.course;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.course.QLCourseTrackBean;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.course.NewCourseHistoryPresenter;

import java.util.HashMap;

/** Minutes of listening a day. */
public class QLCourseTrackFragment extends Fragment implements Contract.BaseView {

    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), R.layout.item_line);
        list.setAdapter(adapter);
        // The presenter is not kept in a field; it was built with this view, so its reply still
        // reaches onScuess.
        new NewCourseHistoryPresenter(this).track(new HashMap<>(), BaseApp.headers());
        return list;
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLCourseTrackBean && !BaseBean.failed((QLCourseTrackBean) o)) {
            for (QLCourseTrackBean.DataBean day : ((QLCourseTrackBean) o).getData()) {
                adapter.add(day.getDay() + "  学习 " + day.getMinutes() + " 分钟");
            }
        }
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
