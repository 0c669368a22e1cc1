/*
 * Builds the question-bank tab and drives it from the replies of one QLBankQuestionPresenter, all
 * of which arrive in onScuess. On creation it asks only for the project list and the update info.
 * The project reply fills a RadioGroup and checks the first project, which fires choose; choose
 * then requests the resume point, the statistics and the type-1 paper list for that project. The
 * chosen id is kept in pid and sent as the pid extra by every entry button, so an entry tapped
 * before any project is checked sends 0.
 */
package io.dcloud.qiliang.fragment.bank;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import io.dcloud.qiliang.MainActivity;
import io.dcloud.qiliang.R;
import io.dcloud.qiliang.activity.doexeces.ChapterPracticeActivity;
import io.dcloud.qiliang.activity.doexeces.PaperIntroduceActivity;
import io.dcloud.qiliang.activity.doexeces.PreviousPastActivity;
import io.dcloud.qiliang.activity.doexeces.QLAllProjectActivity;
import io.dcloud.qiliang.activity.doexeces.QLDoCollActivity;
import io.dcloud.qiliang.activity.doexeces.QLDoRecodeActivity;
import io.dcloud.qiliang.activity.doexeces.QLHaveBuyActivity;
import io.dcloud.qiliang.activity.doexeces.QLWrongActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.UpdateBean;
import io.dcloud.qiliang.bean.topic.CountinueBean;
import io.dcloud.qiliang.bean.topic.PreviousPastBean;
import io.dcloud.qiliang.bean.topic.QLProjectBean;
import io.dcloud.qiliang.bean.topic.QLTopicBean;
import io.dcloud.qiliang.bean.topic.StatisticsBean;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.question.QLBankQuestionPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The 题库 tab: a project switcher; for the chosen project its papers, where the user last stopped and
 * its figures; entries to the bank's screens with the project id; the new-version prompt.
 */
public class TopicFragment extends Fragment implements Contract.BaseView {

    /**
     * ENTRIES and SCREENS are parallel arrays of eight each: the button ENTRIES[i] opens
     * SCREENS[i]. The loop runs to ENTRIES.length, so SCREENS must be at least as long and in the
     * same order.
     */
    private static final int[] ENTRIES = {R.id.topic_all, R.id.topic_buy, R.id.topic_chapter, R.id.topic_intro,
            R.id.topic_past, R.id.topic_coll, R.id.topic_wrong, R.id.topic_recode};
    private static final Class<?>[] SCREENS = {QLAllProjectActivity.class, QLHaveBuyActivity.class,
            ChapterPracticeActivity.class, PaperIntroduceActivity.class, PreviousPastActivity.class,
            QLDoCollActivity.class, QLWrongActivity.class, QLDoRecodeActivity.class};

    private QLBankQuestionPresenter presenter;
    private RadioGroup projects;
    private TextView updateView;
    private TextView statistics;
    private TextView continueView;
    /**
     * papersAdapter was built on this very list, so the list is cleared and refilled in place and
     * then notifyDataSetChanged is called, rather than swapping in a new list.
     */
    private final List<String> papers = new ArrayList<>();
    private ArrayAdapter<String> papersAdapter;
    /**
     * The checked project's id, set by choose; it stays 0 until a project is checked.
     */
    private int pid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic, container, false);
        updateView = view.findViewById(R.id.topic_update);
        statistics = view.findViewById(R.id.topic_statistics);
        continueView = view.findViewById(R.id.topic_continue);
        projects = view.findViewById(R.id.topic_projects);
        // Any check, including the programmatic one after the project list loads, passes the
        // button's view id, which onScuess set to the project id.
        projects.setOnCheckedChangeListener((group, checkedId) -> choose(checkedId));
        papersAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, papers);
        ((ListView) view.findViewById(R.id.topic_papers)).setAdapter(papersAdapter);
        for (int i = 0; i < ENTRIES.length; i++) {
            Class<?> screen = SCREENS[i];
            // screen is a per-iteration local, so each lambda captures its own class. pid is read
            // at tap time, not when the listener is set, so it follows the currently checked
            // project.
            view.findViewById(ENTRIES[i]).setOnClickListener(v ->
                    startActivity(new Intent(getActivity(), screen).putExtra("pid", pid)));
        }
        // Per-project requests are not sent here; they wait until choose runs.
        presenter = new QLBankQuestionPresenter(this);
        presenter.getFirst(BaseApp.headers());
        presenter.update();
        return view;
    }

    private void choose(int projectId) {
        pid = projectId;
        // The resume-point and statistics requests share this map, which is not changed after they
        // are sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        presenter.getcontinue(BaseApp.headers(), params);
        presenter.getStatistics(BaseApp.headers(), params);
        // The paper list gets its own copy of the map with type 1 added, so the type key never
        // reaches the first two requests.
        HashMap<String, Object> list = new HashMap<>(params);
        list.put("type", 1);
        presenter.getData(BaseApp.headers(), list);
    }

    @Override
    public void onScuess(Object o) {
        // Each branch handles one reply class. A failed reply in this branch and in the paper and
        // statistics branches returns early and leaves the views as they were.
        if (o instanceof QLProjectBean) {
            QLProjectBean bean = (QLProjectBean) o;
            if (BaseBean.failed(bean)) {
                return;
            }
            // Old buttons are removed before rebuilding, so a repeated project reply does not
            // stack duplicates.
            projects.removeAllViews();
            for (QLProjectBean.DataBean project : bean.getData()) {
                RadioButton button = new RadioButton(projects.getContext());
                // The project id becomes the view id, which is the checkedId that choose receives.
                button.setId(project.getId());
                // A project named A with buy 1 reads A（已购）; with buy 0 or 2 it reads just A.
                button.setText(project.getName() + (project.getBuy() == 1 ? "（已购）" : ""));
                projects.addView(button);
            }
            // Checking the first project fires the listener and so loads its data. An empty list
            // leaves pid unchanged and loads nothing.
            if (!bean.getData().isEmpty()) {
                projects.check(bean.getData().get(0).getId());
            }
        } else if (o instanceof QLTopicBean) {
            QLTopicBean bean = (QLTopicBean) o;
            if (BaseBean.failed(bean)) {
                return;
            }
            papers.clear();
            for (PreviousPastBean.DataBean paper : bean.getData()) {
                // A paper named P with num 40 becomes P, a line break, then 共40题.
                papers.add(paper.getName() + "\n共" + paper.getNum() + "题");
            }
            papersAdapter.notifyDataSetChanged();
        } else if (o instanceof CountinueBean) {
            CountinueBean bean = (CountinueBean) o;
            // Unlike the other branches, a failure here is shown: a non-zero err puts the reply's
            // msg in place of the resume text. Otherwise name P with index 12 gives 继续做题：P 第12题.
            continueView.setText(bean.getErr() != 0 ? bean.getMsg()
                    : "继续做题：" + bean.getData().getName() + " 第" + bean.getData().getIndex() + "题");
        } else if (o instanceof StatisticsBean) {
            StatisticsBean bean = (StatisticsBean) o;
            if (BaseBean.failed(bean)) {
                return;
            }
            StatisticsBean.DataBean data = bean.getData();
            // With 3, 120 and 85 the line reads 已做试卷3套 · 做题120道 · 正确率85%.
            statistics.setText("已做试卷" + data.getPaperNum() + "套 · 做题" + data.getQuestionNum() + "道 · 正确率"
                    + data.getRate() + "%");
        } else if (o instanceof UpdateBean) {
            UpdateBean.InfoBean info = ((UpdateBean) o).getInfo();
            // This branch only ever makes the banner visible; no code here hides it again. It is
            // left untouched when MainActivity.isNewer rejects the pair of versions.
            if (MainActivity.isNewer(info.getVersion(), versionName())) {
                updateView.setText("发现新版本 " + info.getVersion() + "\n" + info.getContent());
                updateView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the installed versionName through the package manager and returns an empty string when
     * the package lookup throws NameNotFoundException.
     */
    private String versionName() {
        try {
            return updateView.getContext().getPackageManager()
                    .getPackageInfo(updateView.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A message passed here is only toasted, and every view keeps its last content.
     */
    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
