package io.dcloud.qiliang.adapter.live;

import android.content.Context;

import io.dcloud.qiliang.presenter.course.NewCourseTabPresenter;

/** Finished lives (QLLookBackFragment); a row asks its course's playbacks (newclass/review_s) and plays its own. */
public class QLOpenBackTwoAdapter extends LivePlaybackAdapter {

    public QLOpenBackTwoAdapter(Context context) {
        super(context);
        presenter = new NewCourseTabPresenter(this);
    }
}
