package io.dcloud.qiliang.fragment.liveopen;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.adapter.live.QLLiveOpenTwoAdapter;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.course.QLCourseProlistBean;
import io.dcloud.qiliang.bean.newlive.QLLiveStreamBean;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.NewPresenter.NewLivePresenter;

import java.util.HashMap;

/** Free open classes of the project in the "pid" argument (the user's first project without one). */
public class QLOpenClassFragment extends Fragment implements Contract.BaseView {

    private NewLivePresenter presenter;
    private QLLiveOpenTwoAdapter adapter;
    private TextView title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_child, container, false);
        title = view.findViewById(R.id.live_child_title);
        adapter = new QLLiveOpenTwoAdapter(getActivity());
        ((ListView) view.findViewById(R.id.live_child_list)).setAdapter(adapter);
        presenter = new NewLivePresenter(this);
        presenter.openproject(BaseApp.headers());
        return view;
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLCourseProlistBean) {
            QLCourseProlistBean.DataBean project = QLLookBackFragment.project((QLCourseProlistBean) o, getArguments());
            if (project != null) {
                title.setText(project.getName() + " · 公开课");
                HashMap<String, Object> params = new HashMap<>();
                params.put("pid", project.getId());
                presenter.openclass(BaseApp.headers(), params);
            }
        } else if (o instanceof QLLiveStreamBean) {
            QLLiveStreamBean bean = (QLLiveStreamBean) o;
            if (!BaseBean.failed(bean)) {
                adapter.setRows(bean.getData());
            }
        }
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
