package io.dcloud.qiliang.adapter.live;

import android.content.Context;
import android.view.View;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.newlive.OpenBackBean;
import io.dcloud.qiliang.bean.newlive.QLLiveStreamBean;
import io.dcloud.qiliang.presenter.course.NewCourseTabPresenter;

import java.util.HashMap;

/** Finished lives by date (QLPlaybackTimeFragment), a date header over each day; a row asks its course's playbacks (newclass/review_s) and plays its own. */
public class QLPlaybackTimeTwoAdapter extends LiveRowAdapter<QLLiveStreamBean.DataBean> {

    private final NewCourseTabPresenter presenter;
    private int playId;

    public QLPlaybackTimeTwoAdapter(Context context) {
        super(context);
        presenter = new NewCourseTabPresenter(this);
    }

    @Override
    protected void bind(View row, QLLiveStreamBean.DataBean live, int position) {
        texts(row, live.getName(), live.getTeacher() + " · " + live.getStart());
        if (position == 0 || !live.getDate().equals(rows.get(position - 1).getDate())) {
            show(row, R.id.item_live_date, live.getDate(), null);
        }
        row.setOnClickListener(v -> {
            playId = live.getId();
            HashMap<String, Object> params = new HashMap<>();
            params.put("cid", live.getCid());
            presenter.startPlayBack(BaseApp.headers(), params);
        });
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof OpenBackBean) {
            play((OpenBackBean) o, playId);
        }
    }
}
