package io.dcloud.qiliang.adapter.live;

import android.content.Context;

import io.dcloud.qiliang.presenter.LivePresenter.LiveDirePresenter;

/** Free open classes (QLOpenClassFragment); 报名 reads the contact phone (blem/u_list), then orders (newclass/to_order). */
public class QLLiveOpenTwoAdapter extends LiveSignUpAdapter {

    public QLLiveOpenTwoAdapter(Context context) {
        super(context);
        presenter = new LiveDirePresenter(this);
    }
}
