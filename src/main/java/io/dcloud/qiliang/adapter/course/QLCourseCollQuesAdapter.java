/*
 * Shows collected courses as the course name over the teacher and collection time. Tapping a row
 * plays the course's first video once forbidden allows it.
 */
package io.dcloud.qiliang.adapter.course;

import android.content.Context;

import io.dcloud.qiliang.bean.bean.QLCollListBean;
import io.dcloud.qiliang.presenter.course.NewCourseHistoryPresenter;
import io.dcloud.qiliang.presenter.course.NewCourseTabPresenter;

import java.util.List;

/** Rows of QLCollectCourseListActivity; a tapped row checks its course (enable) and plays its first video. */
public class QLCourseCollQuesAdapter extends CoursePlayAdapter<QLCollListBean.DataBean> {

    public QLCourseCollQuesAdapter(Context context, List<QLCollListBean.DataBean> rows) {
        super(context, rows);
        // The presenters are made after super because they take this adapter, and play needs them
        // to be set.
        history = new NewCourseHistoryPresenter(this);
        course = new NewCourseTabPresenter(this);
    }

    public void play(int position) {
        // vid 0 makes the player open the course's first video.
        play(rows.get(position).getCid(), 0);
    }

    @Override
    protected String line(QLCollListBean.DataBean collected) {
        return collected.getName() + "\n" + collected.getTeacher() + " · 收藏于 " + collected.getTime();
    }
}
