/*
 * Fetches the collected courses of the project in extra pid, titles the screen with extra title,
 * and lists them through QLCourseCollQuesAdapter, which also plays a tapped row.
 */
package io.dcloud.qiliang.activity.scourse;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.adapter.course.QLCourseCollQuesAdapter;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.bean.QLCollListBean;
import io.dcloud.qiliang.presenter.NewMinePresenter.NewTopicCollPresenter;

import java.util.HashMap;

/** The collected courses of one project (extras pid, title); a row plays the course when it is enabled. */
public class QLCollectCourseListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle(getIntent().getStringExtra("title"));
        HashMap<String, Object> params = new HashMap<>();
        // An absent pid is sent as 0.
        params.put("pid", getIntent().getIntExtra("pid", 0));
        new NewTopicCollPresenter(this).co_list(BaseApp.headers(), params);
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLCollListBean && !failed((QLCollListBean) o)) {
            QLCourseCollQuesAdapter adapter = new QLCourseCollQuesAdapter(this, ((QLCollListBean) o).getData());
            ListView list = findViewById(R.id.list);
            list.setAdapter(adapter);
            // Playing is left to the adapter by position, so the adapter decides what a row may
            // play.
            list.setOnItemClickListener((parent, view, position, id) -> adapter.play(position));
            // The empty text is switched by hand from the adapter's size, not through
            // setEmptyView, and is set again on each reply.
            TextView empty = findViewById(R.id.list_empty);
            empty.setText("还没有收藏的课程");
            empty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
