/*
 * Open-class variant of ProjectLivesFragment. Once the base class has picked and titled the
 * project, load asks NewLivePresenter.openclass for its classes, which QLLiveOpenTwoAdapter shows.
 */
package io.dcloud.qiliang.fragment.liveopen;

import io.dcloud.qiliang.adapter.live.LiveRowAdapter;
import io.dcloud.qiliang.adapter.live.QLLiveOpenTwoAdapter;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.newlive.QLLiveStreamBean;
import io.dcloud.qiliang.presenter.NewPresenter.NewLivePresenter;

import java.util.HashMap;

/** Free open classes of the project in the "pid" argument (the user's first project without one). */
public class QLOpenClassFragment extends ProjectLivesFragment {

    public QLOpenClassFragment() {
        super("公开课");
    }

    @Override
    protected LiveRowAdapter<QLLiveStreamBean.DataBean> newAdapter() {
        return new QLLiveOpenTwoAdapter(getActivity());
    }

    @Override
    protected NewLivePresenter newPresenter() {
        return new NewLivePresenter(this);
    }

    @Override
    protected void load(HashMap<String, Object> params) {
        // presenter is set in the base onCreateView before openproject is sent, so it exists when
        // the project reply calls load.
        presenter.openclass(BaseApp.headers(), params);
    }
}
