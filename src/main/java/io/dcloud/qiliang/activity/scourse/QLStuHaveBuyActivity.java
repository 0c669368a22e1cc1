package io.dcloud.qiliang.activity.scourse;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.course.QLCourseProlistBean;
import io.dcloud.qiliang.presenter.course.NewAuditionPresenter;

/** The user's bought projects; a line says when there are none. */
public class QLStuHaveBuyActivity extends BaseActivity {

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle("已购项目");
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
                if (row.getBuy() == 1) {
                    adapter.add(row.getName());
                }
            }
            TextView empty = findViewById(R.id.list_empty);
            empty.setText("还没有已购项目");
            empty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
