/*
 * Asks NewLivePresenter.LivePlayBackTime for the playbacks of one project and fills
 * QLPlaybackTimeTwoAdapter from a QLLiveStreamBean reply that BaseBean.failed does not reject.
 * Failures are shown as a toast.
 */
package io.dcloud.qiliang.fragment.livestreaming;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.adapter.live.QLPlaybackTimeTwoAdapter;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.newlive.QLLiveStreamBean;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.NewPresenter.NewLivePresenter;

import java.util.HashMap;

/** Finished lives of the project in the "pid" argument, newest day first. */
public class QLPlaybackTimeFragment extends Fragment implements Contract.BaseView {

    private QLPlaybackTimeTwoAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_child, container, false);
        view.findViewById(R.id.live_child_title).setVisibility(View.GONE);
        adapter = new QLPlaybackTimeTwoAdapter(getActivity());
        ((ListView) view.findViewById(R.id.live_child_list)).setAdapter(adapter);
        HashMap<String, Object> params = new HashMap<>();
        // showChild in QLLiveFragment always sets pid. Created without arguments, this fragment
        // sends pid 0.
        params.put("pid", getArguments() == null ? 0 : getArguments().getInt("pid"));
        new NewLivePresenter(this).LivePlayBackTime(BaseApp.headers(), params);
        return view;
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLLiveStreamBean) {
            QLLiveStreamBean bean = (QLLiveStreamBean) o;
            if (!BaseBean.failed(bean)) {
                // A failed reply leaves the earlier rows in place, and replies of any other type
                // are ignored.
                adapter.setRows(bean.getData());
            }
        }
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
