/*
 * Lists every project of the user, one line each, ending in · 已购 when buy is 1 and · 未购 otherwise.
 */
package io.dcloud.qiliang.activity.scourse;

import io.dcloud.qiliang.bean.course.QLCourseProlistBean;
import io.dcloud.qiliang.presenter.course.NewAuditionPresenter;

/** The user's projects (liked or bought), each marked bought or not. */
public class QLStudentAllProjectActivity extends UserProjectsActivity {

    public QLStudentAllProjectActivity() {
        super("全部项目");
    }

    @Override
    protected NewAuditionPresenter newPresenter() {
        return new NewAuditionPresenter(this);
    }

    @Override
    protected String line(QLCourseProlistBean.DataBean row) {
        // This never returns null, so no project is left out of the list.
        return row.getName() + (row.getBuy() == 1 ? " · 已购" : " · 未购");
    }
}
