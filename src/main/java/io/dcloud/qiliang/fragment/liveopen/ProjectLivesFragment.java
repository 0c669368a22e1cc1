package io.dcloud.qiliang.fragment.liveopen;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.adapter.live.LiveRowAdapter;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.course.QLCourseProlistBean;
import io.dcloud.qiliang.bean.newlive.QLLiveStreamBean;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.NewPresenter.NewLivePresenter;

import java.util.HashMap;

/** Lives of the project in the "pid" argument (the user's first project without one), under the project's name. */
public abstract class ProjectLivesFragment extends Fragment implements Contract.BaseView {

    private final String kind;
    protected NewLivePresenter presenter;
    private LiveRowAdapter<QLLiveStreamBean.DataBean> adapter;
    private TextView title;

    /** kind follows the project's name in the title. */
    protected ProjectLivesFragment(String kind) {
        this.kind = kind;
    }

    protected abstract LiveRowAdapter<QLLiveStreamBean.DataBean> newAdapter();

    /** new NewLivePresenter(this), as the presenter takes the fragment's own class. */
    protected abstract NewLivePresenter newPresenter();

    /** Asks the lives of the project in params (pid). */
    protected abstract void load(HashMap<String, Object> params);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_child, container, false);
        title = view.findViewById(R.id.live_child_title);
        adapter = newAdapter();
        ((ListView) view.findViewById(R.id.live_child_list)).setAdapter(adapter);
        presenter = newPresenter();
        presenter.openproject(BaseApp.headers());
        return view;
    }

    /** The user's project named by the "pid" argument, else the first; null when there is none. */
    static QLCourseProlistBean.DataBean project(QLCourseProlistBean bean, Bundle args) {
        if (BaseBean.failed(bean) || bean.getData().isEmpty()) {
            return null;
        }
        for (QLCourseProlistBean.DataBean project : bean.getData()) {
            if (args != null && project.getId() == args.getInt("pid")) {
                return project;
            }
        }
        return bean.getData().get(0);
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLCourseProlistBean) {
            QLCourseProlistBean.DataBean project = project((QLCourseProlistBean) o, getArguments());
            if (project != null) {
                title.setText(project.getName() + " · " + kind);
                HashMap<String, Object> params = new HashMap<>();
                params.put("pid", project.getId());
                load(params);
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
