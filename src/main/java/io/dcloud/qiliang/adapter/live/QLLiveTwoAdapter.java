package io.dcloud.qiliang.adapter.live;

import android.content.Context;

import io.dcloud.qiliang.presenter.LivePresenter.LiveDirePresenter;

/** Coming lives of the live tab; 报名 reads the contact phone (blem/u_list), then orders (newclass/to_order). */
public class QLLiveTwoAdapter extends LiveSignUpAdapter {

    public QLLiveTwoAdapter(Context context) {
        super(context);
        presenter = new LiveDirePresenter(this);
    }
}
