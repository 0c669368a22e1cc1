package io.dcloud.qiliang.adapter.live;

import android.content.Context;
import android.view.View;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.bean.newlive.QLLiveStreamBean;
import io.dcloud.qiliang.presenter.course.NewCourseTabPresenter;

/** Finished lives by date (QLPlaybackTimeFragment), a date header over each day; a row asks its course's playbacks (newclass/review_s) and plays its own. */
public class QLPlaybackTimeTwoAdapter extends LivePlaybackAdapter {

    public QLPlaybackTimeTwoAdapter(Context context) {
        super(context);
        presenter = new NewCourseTabPresenter(this);
    }

    @Override
    protected void bind(View row, QLLiveStreamBean.DataBean live, int position) {
        super.bind(row, live, position);
        if (position == 0 || !live.getDate().equals(rows.get(position - 1).getDate())) {
            show(row, R.id.item_live_date, live.getDate(), null);
        }
    }
}
