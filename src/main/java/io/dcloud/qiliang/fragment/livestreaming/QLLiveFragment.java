/*
 * Drives the live tab from three requests sent on view creation: stuInfo, openproject and
 * checkCard. Their replies arrive in onScuess in any order and are told apart by type. The project
 * list becomes radio buttons, and checking the first one runs the projects listener. That listener
 * stores pid, asks presenter.update for the project's lives, and rebuilds the child list. pid is
 * the state shared between the two radio groups: a tab change reuses it to replace the child
 * fragment.
 */
package io.dcloud.qiliang.fragment.livestreaming;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.activity.AgreementActivity;
import io.dcloud.qiliang.adapter.live.QLLiveTwoAdapter;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.bean.QLLoginBean;
import io.dcloud.qiliang.bean.course.QLCourseProlistBean;
import io.dcloud.qiliang.bean.newlive.QLLiveStreamBean;
import io.dcloud.qiliang.fragment.liveopen.QLLookBackFragment;
import io.dcloud.qiliang.fragment.liveopen.QLOpenClassFragment;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.NewLoginPresenter.NewLoginPresenter;
import io.dcloud.qiliang.presenter.NewPresenter.NewLivePresenter;

import java.util.HashMap;

/**
 * The 直播 tab: the user, a project switcher, the project's coming lives, and below them the open classes,
 * look-back, by-date and by-course playbacks of the chosen project as child fragments.
 */
public class QLLiveFragment extends Fragment implements Contract.BaseView {

    private NewLivePresenter presenter;
    private QLLiveTwoAdapter adapter;
    private TextView nick;
    private RadioGroup projects;
    private RadioGroup tabs;
    /**
     * Id of the checked project. It stays 0 until the first project is checked, and showChild does
     * nothing while it is 0.
     */
    private int pid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        nick = view.findViewById(R.id.live_nick);
        projects = view.findViewById(R.id.live_projects);
        // Fires on every check change, including the one onScuess triggers. When the group is
        // cleared the id is -1, findViewById finds no button, and nothing happens.
        projects.setOnCheckedChangeListener((group, id) -> {
            RadioButton button = group.findViewById(id);
            if (button != null && button.isChecked()) {
                // The tag holds the project id as an Integer, set when the buttons are built in
                // onScuess.
                pid = (int) button.getTag();
                HashMap<String, Object> params = new HashMap<>();
                params.put("pid", pid);
                // presenter is assigned further down. A check can only happen after the project
                // reply, so presenter is set by then.
                presenter.update(BaseApp.headers(), params);
                showChild();
            }
        });
        tabs = view.findViewById(R.id.live_tabs);
        // Any tab change rebuilds the child with the current pid, and does nothing while no
        // project is chosen.
        tabs.setOnCheckedChangeListener((group, id) -> showChild());
        adapter = new QLLiveTwoAdapter(getActivity());
        ((ListView) view.findViewById(R.id.live_list)).setAdapter(adapter);
        presenter = new NewLivePresenter(this);
        // These requests answer through onScuess as QLLoginBean, QLCourseProlistBean and
        // RegistBean. presenter.update answers with the lives.
        new NewLoginPresenter(this).stuInfo(BaseApp.headers(), new HashMap<>());
        presenter.openproject(BaseApp.headers());
        presenter.checkCard(BaseApp.headers(), new HashMap<>());
        return view;
    }

    private void showChild() {
        // Nothing is shown before a project is chosen. isAdded skips calls made after the fragment
        // has left its activity.
        if (pid == 0 || !isAdded()) {
            return;
        }
        int tab = tabs.getCheckedRadioButtonId();
        // Tab to child: live_tab_back gives look-back, live_tab_time gives by date, and
        // live_tab_course gives by course. Any other id, including -1 when no tab is checked,
        // gives open classes.
        Fragment child = tab == R.id.live_tab_back ? new QLLookBackFragment()
                : tab == R.id.live_tab_time ? new QLPlaybackTimeFragment()
                : tab == R.id.live_tab_course ? new QLPlaybackCourseFragment()
                : new QLOpenClassFragment();
        Bundle args = new Bundle();
        args.putInt("pid", pid);
        child.setArguments(args);
        // replace removes the previous child, so live_child holds one child list at a time.
        getChildFragmentManager().beginTransaction().replace(R.id.live_child, child).commit();
    }

    @Override
    public void onScuess(Object o) {
        // Replies can arrive after detachment, when getActivity and the views can no longer be
        // used.
        if (!isAdded()) {
            return;
        }
        if (o instanceof QLLoginBean) {
            QLLoginBean bean = (QLLoginBean) o;
            if (!BaseBean.failed(bean)) {
                nick.setText(bean.getData().getNickname());
            }
        } else if (o instanceof QLCourseProlistBean) {
            QLCourseProlistBean bean = (QLCourseProlistBean) o;
            if (BaseBean.failed(bean)) {
                return;
            }
            // Clearing first keeps a repeated project reply from adding duplicate buttons.
            projects.removeAllViews();
            for (QLCourseProlistBean.DataBean project : bean.getData()) {
                RadioButton button = new RadioButton(getActivity());
                // Each button needs a unique id, for both RadioGroup.check and the listener's
                // findViewById.
                button.setId(View.generateViewId());
                button.setText(project.getName());
                button.setTag(project.getId());
                projects.addView(button);
            }
            if (projects.getChildCount() > 0) {
                // Checking the first button runs the projects listener. For example, projects 7
                // and 9 give pid 7, and the lives and child of project 7 load.
                projects.check(projects.getChildAt(0).getId());
            }
        } else if (o instanceof QLLiveStreamBean) {
            QLLiveStreamBean bean = (QLLiveStreamBean) o;
            if (!BaseBean.failed(bean)) {
                adapter.setRows(bean.getData());
            }
        } else if (o instanceof RegistBean) {
            RegistBean bean = (RegistBean) o;
            // Only err 1 with data present opens AgreementActivity, passing that order's order_id.
            if (bean.getErr() == 1 && bean.getData() != null) {
                Intent intent = new Intent(getActivity(), AgreementActivity.class);
                intent.putExtra("order_id", bean.getData().getOrder_id());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
