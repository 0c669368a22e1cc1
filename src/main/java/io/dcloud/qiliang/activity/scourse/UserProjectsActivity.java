package io.dcloud.qiliang.activity.scourse;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.course.QLCourseProlistBean;
import io.dcloud.qiliang.presenter.course.NewAuditionPresenter;

/** The user's projects (inprojList), a line each on R.layout.activity_list. */
public abstract class UserProjectsActivity extends BaseActivity {

    private final String title;
    private ArrayAdapter<String> adapter;

    protected UserProjectsActivity(String title) {
        this.title = title;
    }

    /** new NewAuditionPresenter(this), as the presenter takes the activity's own class. */
    protected abstract NewAuditionPresenter newPresenter();

    /** The line of a project, or null to leave it out. */
    protected abstract String line(QLCourseProlistBean.DataBean project);

    /** Called once the lines show; empty tells whether there are none. */
    protected void shown(boolean empty) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle(title);
        adapter = new ArrayAdapter<>(this, R.layout.item_line);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        newPresenter().inprojList(BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLCourseProlistBean) {
            QLCourseProlistBean bean = (QLCourseProlistBean) o;
            if (failed(bean)) {
                return;
            }
            for (QLCourseProlistBean.DataBean row : bean.getData()) {
                String line = line(row);
                if (line != null) {
                    adapter.add(line);
                }
            }
            shown(adapter.isEmpty());
        }
    }
}
