/*
 * Lists only the projects the user has bought, and shows 还没有已购项目 when there are none.
 */
package io.dcloud.qiliang.activity.scourse;

import android.view.View;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.bean.course.QLCourseProlistBean;
import io.dcloud.qiliang.presenter.course.NewAuditionPresenter;

/** The user's bought projects; a line says when there are none. */
public class QLStuHaveBuyActivity extends UserProjectsActivity {

    public QLStuHaveBuyActivity() {
        super("已购项目");
    }

    @Override
    protected NewAuditionPresenter newPresenter() {
        return new NewAuditionPresenter(this);
    }

    @Override
    protected String line(QLCourseProlistBean.DataBean row) {
        // A project whose buy is not 1 gives null, so the base list leaves it out.
        return row.getBuy() == 1 ? row.getName() : null;
    }

    @Override
    protected void shown(boolean empty) {
        TextView none = findViewById(R.id.list_empty);
        none.setText("还没有已购项目");
        // The label shows only when no bought project made a line. Otherwise it is removed from
        // the layout.
        none.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
