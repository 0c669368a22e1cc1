/*
 * play keeps the tapped cid and vid, then asks forbidden. If that reply's enable is 1, starts is
 * asked for the same cid. The course tab reply then gives NewSpeedPlayActivity the video to open.
 * Only one tap is kept at a time: a new tap before the replies arrive replaces cid and vid.
 */
package io.dcloud.qiliang.adapter.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.activity.video.NewSpeedPlayActivity;
import io.dcloud.qiliang.adapter.RowAdapter;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.course.ForbiddenBean;
import io.dcloud.qiliang.bean.course.QLCourseTabBean;
import io.dcloud.qiliang.presenter.course.NewCourseHistoryPresenter;
import io.dcloud.qiliang.presenter.course.NewCourseTabPresenter;

import java.util.HashMap;
import java.util.List;

/** Rows of recorded courses, one line each; a tapped row checks its course (enable) and plays one of its videos. */
public abstract class CoursePlayAdapter<T> extends RowAdapter<T> {

    /**
     * This context starts the player, since a list adapter has no context of its own.
     */
    private final Context context;
    /** Set by each adapter's constructor, as the presenters take the adapter's own class. */
    protected NewCourseHistoryPresenter history;
    protected NewCourseTabPresenter course;
    /**
     * The same map is reused as the starts request, so both requests ask about the same course.
     */
    private HashMap<String, Object> tapped;
    /**
     * This is kept until the course tab reply arrives. A value of 0 opens the course's first
     * video.
     */
    private int vid;

    protected CoursePlayAdapter(Context context, List<T> rows) {
        super(rows);
        this.context = context;
    }

    /**
     * This is the row text, which may hold a line break for a second line.
     */
    protected abstract String line(T row);

    /** Checks the course cid (enable), then plays its video vid. */
    protected void play(int cid, int vid) {
        tapped = new HashMap<>();
        tapped.put("cid", cid);
        this.vid = vid;
        history.forbidden(tapped, BaseApp.headers());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row or inflates item_line, and treats it as a TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line, parent, false));
        row.setText(line(rows.get(position)));
        return row;
    }

    @Override
    public void onScuess(Object o) {
        // A failed reply of either kind does nothing here.
        if (o instanceof ForbiddenBean && !BaseBean.failed((ForbiddenBean) o)) {
            if (((ForbiddenBean) o).getData().getEnable() == 1) {
                course.starts(BaseApp.headers(), tapped);
            } else {
                BaseApp.toast("请先购买课程");
            }
        } else if (o instanceof QLCourseTabBean && !BaseBean.failed((QLCourseTabBean) o)) {
            NewSpeedPlayActivity.open(context, (QLCourseTabBean) o, vid);
        }
    }
}
