/*
 * Shows study records in two tabs, history and track. Each switch replaces the container with a
 * new fragment. A header shows today's and the total study minutes returned by analyse.
 */
package io.dcloud.qiliang.activity.scourse;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.course.QLCourseDurationBean;
import io.dcloud.qiliang.fragment.course.QLCourseHistoryFragment;
import io.dcloud.qiliang.fragment.course.QLCourseTrackFragment;
import io.dcloud.qiliang.presenter.course.NewAuditionPresenter;

/** Study records: today's and total minutes, and the history and track of listening. */
public class QLCourseRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        setTitle("学习记录");
        ((RadioButton) findViewById(R.id.tabs_first)).setText("学习历史");
        ((RadioButton) findViewById(R.id.tabs_second)).setText("学习轨迹");
        RadioGroup tabs = findViewById(R.id.tabs_group);
        // Set before the check so that the check call itself shows the history tab.
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            Fragment tab = checkedId == R.id.tabs_first ? new QLCourseHistoryFragment() : new QLCourseTrackFragment();
            getFragmentManager().beginTransaction().replace(R.id.tabs_container, tab).commit();
        });
        tabs.check(R.id.tabs_first);
        new NewAuditionPresenter(this).analyse(BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLCourseDurationBean && !failed((QLCourseDurationBean) o)) {
            QLCourseDurationBean.DataBean time = ((QLCourseDurationBean) o).getData();
            TextView head = findViewById(R.id.tabs_head);
            // E.g. 30 today and 1200 in total read "今日学习 30 分钟 · 累计学习 1200 分钟".
            head.setText("今日学习 " + time.getToday() + " 分钟 · 累计学习 " + time.getTotal() + " 分钟");
            // Only a successful reply makes the header visible; after a failure it keeps the
            // visibility set by the layout.
            head.setVisibility(TextView.VISIBLE);
        }
    }
}
