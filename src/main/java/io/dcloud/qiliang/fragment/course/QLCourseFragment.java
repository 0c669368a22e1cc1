/*
 * Builds the course tab from two presenters whose replies all arrive in onScuess. onViewCreated
 * adds the live-notice child fragment and requests the user info, the project list, the study
 * time, the guide flag and a check whose RegistBean reply may open AgreementActivity. The project
 * list becomes radio buttons tagged with project ids. Checking one calls choose, which requests
 * that project's trials and course list and swaps in a QLCourseTabFragment for it. The user line
 * is written twice: first from the login reply, then again when the estAdd reply brings its day
 * count.
 */
package io.dcloud.qiliang.fragment.course;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.activity.AgreementActivity;
import io.dcloud.qiliang.activity.scourse.QLAuditionAllProjectActivity;
import io.dcloud.qiliang.activity.scourse.QLCourseRecordActivity;
import io.dcloud.qiliang.activity.scourse.QLStuHaveBuyActivity;
import io.dcloud.qiliang.activity.scourse.QLStudentAllProjectActivity;
import io.dcloud.qiliang.activity.video.NewSpeedPlayActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.bean.QLLoginBean;
import io.dcloud.qiliang.bean.course.EstAddBean;
import io.dcloud.qiliang.bean.course.QLAuditionBean;
import io.dcloud.qiliang.bean.course.QLClassBean;
import io.dcloud.qiliang.bean.course.QLCourseDurationBean;
import io.dcloud.qiliang.bean.course.QLCourseProlistBean;
import io.dcloud.qiliang.bean.course.QLguidanceBean;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.NewLoginPresenter.NewLoginPresenter;
import io.dcloud.qiliang.presenter.course.NewAuditionPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The 课程 tab: the user, study time and days, a switcher of the user's projects and, for the chosen one, its
 * trial videos and courses (QLCourseTabFragment); the live notices (QLLiveStreamingFragment) below.
 */
public class QLCourseFragment extends Fragment implements Contract.BaseView {

    private NewAuditionPresenter presenter;
    private View root;
    /**
     * Kept from the login reply so that the EstAddBean branch can rebuild the user line; it is
     * empty until that reply arrives.
     */
    private String nickname = "";
    /**
     * Kept in step with trialAdapter's rows: both are refilled together, so list position i is
     * trials.get(i).
     */
    private final List<QLAuditionBean.DataBean> trials = new ArrayList<>();
    private ArrayAdapter<String> trialAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_course, container, false);
        // Created empty; rows are added only when a QLAuditionBean reply arrives.
        trialAdapter = new ArrayAdapter<>(inflater.getContext(), R.layout.item_line);
        ListView trialList = root.findViewById(R.id.course_trials);
        trialList.setAdapter(trialAdapter);
        // The tapped position indexes trials, whose order matches the adapter rows.
        trialList.setOnItemClickListener((parent, view, position, id) -> {
            QLAuditionBean.DataBean video = trials.get(position);
            NewSpeedPlayActivity.open(getActivity(), video.getCid(), video.getId(), video.getUrl(), video.getName(), false);
        });
        entry(R.id.course_all, QLStudentAllProjectActivity.class);
        entry(R.id.course_bought, QLStuHaveBuyActivity.class);
        entry(R.id.course_audition, QLAuditionAllProjectActivity.class);
        entry(R.id.course_record, QLCourseRecordActivity.class);
        ((RadioGroup) root.findViewById(R.id.course_projects)).setOnCheckedChangeListener(
                (group, checkedId) -> choose((Integer) group.findViewById(checkedId).getTag()));
        return root;
    }

    /**
     * Starts the screen with no extras; the entries do not pass a project id.
     */
    private void entry(int id, Class<?> screen) {
        root.findViewById(id).setOnClickListener(v -> startActivity(new Intent(getActivity(), screen)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getChildFragmentManager().beginTransaction().add(R.id.course_live, new QLLiveStreamingFragment()).commit();
        // presenter is only created here, after onCreateView, and choose uses it. That works
        // because project buttons only appear from the inprojList reply, which comes after this
        // point.
        presenter = new NewAuditionPresenter(this);
        // The login presenter is not kept in a field; it was built with this view, and its reply
        // comes back through onScuess.
        new NewLoginPresenter(this).stuInfo(BaseApp.headers(), new HashMap<>());
        presenter.inprojList(BaseApp.headers());
        presenter.analyse(BaseApp.headers());
        presenter.yindao(BaseApp.headers());
        presenter.checkCard(new HashMap<>(), BaseApp.headers());
    }

    /** Loads the chosen project's parts: trial videos, courses and the course list below. */
    private void choose(int pid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        presenter.starts(params, BaseApp.headers());
        presenter.getListClass(params, BaseApp.headers());
        // Each choice replaces the tab fragment, so R.id.course_tab only ever holds the latest
        // project's list. The child requests getListClass again itself, because each presenter
        // reports only to its own view; the request above feeds the course count line here.
        QLCourseTabFragment tab = new QLCourseTabFragment();
        Bundle args = new Bundle();
        args.putInt("pid", pid);
        tab.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(R.id.course_tab, tab).commit();
    }

    /**
     * Sets the text and makes the view visible; no code here hides any of these views again.
     */
    private void show(int id, String text) {
        TextView view = root.findViewById(id);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScuess(Object o) {
        // Replies that arrive while no activity is attached are dropped, as are objects that are
        // not a BaseBean, so views are never touched without an activity.
        if (getActivity() == null || !(o instanceof BaseBean)) {
            return;
        }
        // RegistBean is handled before the generic failure check because its action runs only when
        // the reply counts as failed and still carries data with an order id. A RegistBean that
        // does not count as failed does nothing.
        if (o instanceof RegistBean) {
            RegistBean bean = (RegistBean) o;
            if (BaseBean.failed(bean) && bean.getData() != null) {
                startActivity(new Intent(getActivity(), AgreementActivity.class).putExtra("order_id", bean.getData().getOrder_id()));
            }
            return;
        }
        // Every other failed reply is ignored and leaves the earlier text in place.
        if (BaseBean.failed((BaseBean) o)) {
            return;
        }
        if (o instanceof QLLoginBean) {
            QLLoginBean.DataBean user = ((QLLoginBean) o).getData();
            nickname = user.getNickname();
            // A nickname N with 5 days reads N · 连续学习5天.
            show(R.id.course_user, nickname + " · 连续学习" + user.getDays() + "天");
            // The day counts after the user is shown, so that screens reading the days first see them unchanged.
            presenter.estAdd(BaseApp.headers());
        } else if (o instanceof EstAddBean) {
            // Rewrites the same line with EstAddBean's day count and reuses the nickname stored
            // from the login reply.
            show(R.id.course_user, nickname + " · 连续学习" + ((EstAddBean) o).getData().getDays() + "天");
        } else if (o instanceof QLCourseDurationBean) {
            QLCourseDurationBean.DataBean time = ((QLCourseDurationBean) o).getData();
            show(R.id.course_study, "今日学习 " + time.getToday() + " 分钟 · 累计 " + time.getTotal() + " 分钟");
        } else if (o instanceof QLguidanceBean) {
            // Only a show value of exactly 1 makes the guide visible; any other value hides it.
            root.findViewById(R.id.course_guide).setVisibility(((QLguidanceBean) o).getData().getShow() == 1 ? View.VISIBLE : View.GONE);
        } else if (o instanceof QLCourseProlistBean) {
            RadioGroup group = root.findViewById(R.id.course_projects);
            for (QLCourseProlistBean.DataBean project : ((QLCourseProlistBean) o).getData()) {
                RadioButton button = new RadioButton(getActivity());
                // Each button gets a generated view id and carries the project id as its tag. The
                // group's listener casts that tag to Integer, so every button in this group needs
                // one.
                button.setId(View.generateViewId());
                button.setTag(project.getId());
                button.setText(project.getName());
                group.addView(button);
            }
            // course_none is shown only when the group ends up with no buttons.
            root.findViewById(R.id.course_none).setVisibility(group.getChildCount() == 0 ? View.VISIBLE : View.GONE);
            // Checking the first button fires the listener, so the first project loads without a
            // tap.
            if (group.getChildCount() > 0) {
                group.check(group.getChildAt(0).getId());
            }
        } else if (o instanceof QLAuditionBean) {
            // trials and trialAdapter are both cleared and refilled in the same order, so click
            // positions stay matched.
            trials.clear();
            trials.addAll(((QLAuditionBean) o).getData());
            trialAdapter.clear();
            for (QLAuditionBean.DataBean video : trials) {
                // Each row shows the name, the course in brackets, and getDuration() divided by 60
                // followed by 分钟.
                trialAdapter.add("试听 · " + video.getName() + "（" + video.getCourse() + "）" + video.getDuration() / 60 + "分钟");
            }
        } else if (o instanceof QLClassBean) {
            // Only the number of courses is shown here; the course rows themselves are listed by
            // QLCourseTabFragment.
            show(R.id.course_count, "本项目共 " + ((QLClassBean) o).getData().size() + " 门课程");
        }
    }

    @Override
    public void onFaile(String message) {
        // A message passed here is only toasted, and the views keep their content.
        BaseApp.toast(message);
    }
}
