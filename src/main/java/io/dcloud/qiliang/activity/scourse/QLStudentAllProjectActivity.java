package io.dcloud.qiliang.activity.scourse;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.course.QLCourseProlistBean;
import io.dcloud.qiliang.presenter.course.NewAuditionPresenter;

/** The user's projects (liked or bought), each marked bought or not. */
public class QLStudentAllProjectActivity extends BaseActivity {

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle("全部项目");
        adapter = new ArrayAdapter<>(this, R.layout.item_line);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        new NewAuditionPresenter(this).inprojList(BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLCourseProlistBean) {
            QLCourseProlistBean bean = (QLCourseProlistBean) o;
            if (failed(bean)) {
                return;
            }
            for (QLCourseProlistBean.DataBean row : bean.getData()) {
                adapter.add(row.getName() + (row.getBuy() == 1 ? " · 已购" : " · 未购"));
            }
        }
    }
}
