/*
 * Shows the collections in two tabs. Each switch replaces the container with a new fragment. The
 * course tab is labelled with the total count of collected courses that collPro returns.
 */
package io.dcloud.qiliang.activity.scourse;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.bean.QLCollProBean;
import io.dcloud.qiliang.fragment.newmy.QLCollClassFragment;
import io.dcloud.qiliang.fragment.newmy.QLTopicCollFragment;
import io.dcloud.qiliang.presenter.NewMinePresenter.NewTopicCollPresenter;

/** Collections: courses by project (QLCollClassFragment, the tab counting them) and questions (QLTopicCollFragment). */
public class QLCollectCourseActiity extends BaseActivity {

    private RadioButton courses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        setTitle("我的收藏");
        courses = findViewById(R.id.tabs_first);
        courses.setText("课程");
        ((RadioButton) findViewById(R.id.tabs_second)).setText("题目");
        RadioGroup tabs = findViewById(R.id.tabs_group);
        // The listener must be set before the check below, because RadioGroup.check fires it, and
        // that is what puts the first fragment into the container.
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            Fragment tab = checkedId == R.id.tabs_first ? new QLCollClassFragment() : new QLTopicCollFragment();
            getFragmentManager().beginTransaction().replace(R.id.tabs_container, tab).commit();
        });
        tabs.check(R.id.tabs_first);
        new NewTopicCollPresenter(this).collPro(BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLCollProBean && !failed((QLCollProBean) o)) {
            // The total adds up the count of every project; e.g. projects with 3 and 5 courses
            // give 课程（8）. After a failed reply the tab keeps its plain text.
            int count = 0;
            for (QLCollProBean.DataBean project : ((QLCollProBean) o).getData()) {
                count += project.getCount();
            }
            courses.setText("课程（" + count + "）");
        }
    }
}
