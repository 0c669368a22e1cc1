package io.dcloud.qiliang.adapter.live;

import android.content.Context;
import android.view.View;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.newlive.QLLiveStreamBean;
import io.dcloud.qiliang.presenter.LivePresenter.LiveDirePresenter;

/** Lives one can sign up for; 报名 reads the contact phone (blem/u_list), then orders (newclass/to_order). */
public abstract class LiveSignUpAdapter extends LiveRowAdapter<QLLiveStreamBean.DataBean> {

    /** Set by each adapter's constructor, as the presenter takes the adapter's own class. */
    protected LiveDirePresenter presenter;
    private int signUpId;

    protected LiveSignUpAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(View row, QLLiveStreamBean.DataBean live, int position) {
        texts(row, live.getName(), live.getTeacher() + " · " + live.getStart() + " · " + price(live.getPrice()));
        show(row, R.id.item_live_action, "报名", v -> {
            signUpId = live.getId();
            presenter.postCode(BaseApp.headers());
        });
    }

    @Override
    public void onScuess(Object o) {
        signUp(presenter, o, signUpId);
    }
}
