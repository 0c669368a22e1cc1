/*
 * Look-back variant of ProjectLivesFragment. Once the base class has picked and titled the
 * project, load asks NewLivePresenter.LiveLookBack for its finished lives, which
 * QLOpenBackTwoAdapter shows.
 */
package io.dcloud.qiliang.fragment.liveopen;

import io.dcloud.qiliang.adapter.live.LiveRowAdapter;
import io.dcloud.qiliang.adapter.live.QLOpenBackTwoAdapter;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.newlive.QLLiveStreamBean;
import io.dcloud.qiliang.presenter.NewPresenter.NewLivePresenter;

import java.util.HashMap;

/** Finished lives of the project in the "pid" argument (the user's first project without one). */
public class QLLookBackFragment extends ProjectLivesFragment {

    public QLLookBackFragment() {
        super("直播回看");
    }

    @Override
    protected LiveRowAdapter<QLLiveStreamBean.DataBean> newAdapter() {
        return new QLOpenBackTwoAdapter(getActivity());
    }

    @Override
    protected NewLivePresenter newPresenter() {
        return new NewLivePresenter(this);
    }

    @Override
    protected void load(HashMap<String, Object> params) {
        // presenter is set in the base onCreateView before openproject is sent, so it exists when
        // the project reply calls load.
        presenter.LiveLookBack(BaseApp.headers(), params);
    }
}
