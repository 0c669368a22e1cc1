/*
 * Shows a course's lives and playbacks for the cid argument, which must be set before the view is
 * created. onCreateView sends the cid to two requests on one NewCourseTabPresenter. The
 * LiveCourseBean reply fills a text block, and the OpenBackBean reply fills the playback list. A
 * tapped playback opens NewSpeedPlayActivity with the row's cid, 0 as the id, and the row's url
 * and name.
 */
package io.dcloud.qiliang.fragment.course;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.activity.video.NewSpeedPlayActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.newlive.LiveCourseBean;
import io.dcloud.qiliang.bean.newlive.OpenBackBean;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.course.NewCourseTabPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A course's lives (argument cid) and its playbacks; a playback with a url plays. */
public class QLLiveLessonFragment extends Fragment implements Contract.BaseView {

    /**
     * Indexed by a live's status, so status must be 0, 1 or 2; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] STATUS = {"未开始", "直播中", "已结束"};
    /**
     * Kept in the adapter's row order; click positions index into it.
     */
    private final List<OpenBackBean.DataBean> backs = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView lives;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_live_lesson, container, false);
        lives = root.findViewById(R.id.lesson_lives);
        adapter = new ArrayAdapter<>(inflater.getContext(), R.layout.item_line);
        ListView list = root.findViewById(R.id.lesson_backs);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            OpenBackBean.DataBean back = backs.get(position);
            NewSpeedPlayActivity.open(getActivity(), back.getCid(), 0, back.getUrl(), back.getName(), false);
        });
        NewCourseTabPresenter presenter = new NewCourseTabPresenter(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("cid", getArguments().getInt("cid"));
        presenter.startsLive(BaseApp.headers(), params);
        presenter.startPlayBack(BaseApp.headers(), params);
        return root;
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof LiveCourseBean && !BaseBean.failed((LiveCourseBean) o)) {
            // Each reply rebuilds the whole text, so the latest reply replaces earlier lives. A
            // live with name L, teacher T, start S and status 1 appends the line L · T · S · 直播中.
            StringBuilder text = new StringBuilder("直播");
            for (LiveCourseBean.LiveBean live : ((LiveCourseBean) o).getData().getLives()) {
                text.append("\n").append(live.getName()).append(" · ").append(live.getTeacher()).append(" · ")
                        .append(live.getStart()).append(" · ").append(STATUS[live.getStatus()]);
            }
            lives.setText(text);
        } else if (o instanceof OpenBackBean && !BaseBean.failed((OpenBackBean) o)) {
            backs.addAll(((OpenBackBean) o).getData());
            for (OpenBackBean.DataBean back : backs) {
                // An empty or null url adds · 未购买 to the row. The tap handler does not check the
                // url and passes it to the player as it is.
                adapter.add("回放 · " + back.getName() + " · " + back.getStart() + (TextUtils.isEmpty(back.getUrl()) ? " · 未购买" : ""));
            }
        }
    }

    @Override
    public void onFaile(String message) {
        // A message passed here is only toasted, and the lives text and the list keep their
        // content.
        BaseApp.toast(message);
    }
}
