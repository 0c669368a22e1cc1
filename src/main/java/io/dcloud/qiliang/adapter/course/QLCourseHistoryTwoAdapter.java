/*
 * Shows listening records and appends pages as they come. Tapping a record replays that record's
 * own video after the course check.
 */
package io.dcloud.qiliang.adapter.course;

import android.content.Context;

import io.dcloud.qiliang.bean.course.QLCourseHistoryBean;
import io.dcloud.qiliang.presenter.course.NewCourseHistoryPresenter;
import io.dcloud.qiliang.presenter.course.NewCourseTabPresenter;

import java.util.ArrayList;
import java.util.List;

/** Rows of QLCourseHistoryFragment; a tapped row checks its course (enable) and plays the recorded video. */
public class QLCourseHistoryTwoAdapter extends CoursePlayAdapter<QLCourseHistoryBean.DataBean> {

    public QLCourseHistoryTwoAdapter(Context context) {
        // The list starts empty. add appends each page and keeps the earlier rows.
        super(context, new ArrayList<>());
        history = new NewCourseHistoryPresenter(this);
        course = new NewCourseTabPresenter(this);
    }

    public void add(List<QLCourseHistoryBean.DataBean> more) {
        rows.addAll(more);
        notifyDataSetChanged();
    }

    public void play(int position) {
        QLCourseHistoryBean.DataBean tapped = rows.get(position);
        // Passes the record's vid so the same video opens, not the course's first video.
        play(tapped.getCid(), tapped.getVid());
    }

    @Override
    protected String line(QLCourseHistoryBean.DataBean record) {
        // The recorded duration is divided by 60 and shown as 分钟, followed by the record's time.
        return record.getCourse() + "\n" + record.getVideo() + " · 听了" + record.getDuration() / 60 + "分钟 · " + record.getTime();
    }
}
