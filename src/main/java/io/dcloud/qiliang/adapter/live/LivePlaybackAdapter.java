package io.dcloud.qiliang.adapter.live;

import android.content.Context;
import android.view.View;

import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.newlive.OpenBackBean;
import io.dcloud.qiliang.bean.newlive.QLLiveStreamBean;
import io.dcloud.qiliang.presenter.course.NewCourseTabPresenter;

import java.util.HashMap;

/** Finished lives; a row asks its course's playbacks (newclass/review_s) and plays its own. */
public abstract class LivePlaybackAdapter extends LiveRowAdapter<QLLiveStreamBean.DataBean> {

    /** Set by each adapter's constructor, as the presenter takes the adapter's own class. */
    protected NewCourseTabPresenter presenter;
    private int playId;

    protected LivePlaybackAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(View row, QLLiveStreamBean.DataBean live, int position) {
        texts(row, live.getName(), live.getTeacher() + " · " + live.getStart());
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
