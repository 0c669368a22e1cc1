/*
 * Turns the playback-by-course reply into one row per live. Each row is an Object[] pair {course,
 * live}, bound by an anonymous LiveRowAdapter that puts a course header on the first live of each
 * course. The request passes only the headers, so the pid argument that QLLiveFragment sets is not
 * read here.
 */
package io.dcloud.qiliang.fragment.livestreaming;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.adapter.live.LiveRowAdapter;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.newlive.QLPlaybackCourseBean;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.NewPresenter.NewLivePresenter;

import java.util.ArrayList;
import java.util.List;

/** The playbacks of the user's courses, a course header over each course's lives; a row plays its playback. */
public class QLPlaybackCourseFragment extends Fragment implements Contract.BaseView {

    /**
     * Each item is {QLPlaybackCourseBean.DataBean, QLPlaybackCourseBean.LiveBean}. bind casts by
     * index, so this order must match the one onScuess builds.
     */
    private LiveRowAdapter<Object[]> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_child, container, false);
        view.findViewById(R.id.live_child_title).setVisibility(View.GONE);
        adapter = new LiveRowAdapter<Object[]>(getActivity()) {
            @Override
            protected void bind(View row, Object[] item, int position) {
                QLPlaybackCourseBean.DataBean course = (QLPlaybackCourseBean.DataBean) item[0];
                QLPlaybackCourseBean.LiveBean live = (QLPlaybackCourseBean.LiveBean) item[1];
                texts(row, live.getName(), live.getStart());
                // The header goes on the first row and on any row whose course object differs from
                // the previous row's. For example, rows [A,a1],[A,a2],[B,b1] get headers at 0 and
                // 2. Comparing by identity works because every pair of one course holds the same
                // DataBean.
                if (position == 0 || rows.get(position - 1)[0] != course) {
                    show(row, R.id.item_live_date, course.getName(), null);
                }
                row.setOnClickListener(v -> play(context, course.getCid(), live.getUrl(), live.getName()));
            }

            @Override
            public void onScuess(Object o) {
            }
        };
        ((ListView) view.findViewById(R.id.live_child_list)).setAdapter(adapter);
        new NewLivePresenter(this).livePlayBackCourse(BaseApp.headers());
        return view;
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLPlaybackCourseBean) {
            List<Object[]> rows = new ArrayList<>();
            // Courses keep the reply's order and each course's lives stay next to each other,
            // which the header check in bind relies on.
            for (QLPlaybackCourseBean.DataBean course : ((QLPlaybackCourseBean) o).getData()) {
                for (QLPlaybackCourseBean.LiveBean live : course.getLives()) {
                    rows.add(new Object[]{course, live});
                }
            }
            adapter.setRows(rows);
        }
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
