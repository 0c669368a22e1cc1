/*
 * Lists a course's handouts page by page into an ArrayAdapter; the 更多 button asks for the page
 * after the last non-empty one received, and each reply appends rows and refreshes the empty hint.
 */
package io.dcloud.qiliang.activity.jiangyi;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.HandOutBean;
import io.dcloud.qiliang.presenter.projects.JiangYiPresenter;

/** A course's handouts (extra cid), 15 a page; 更多 loads the next page. */
public class NewJiangYiActivity extends BaseActivity {

    private JiangYiPresenter presenter;
    private ArrayAdapter<String> adapter;
    private String sid;
    /**
     * Count of non-empty pages received so far; 更多 asks for pages + 1, e.g. after pages 1 and 2
     * have arrived it asks for page 3.
     */
    private int pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle("讲义");
        presenter = new JiangYiPresenter(this);
        // The course id travels as a string; a missing extra sends 0.
        sid = String.valueOf(getIntent().getIntExtra("cid", 0));
        adapter = new ArrayAdapter<>(this, R.layout.item_line);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        Button more = findViewById(R.id.list_button);
        more.setText("更多");
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(v -> presenter.handouts(pages + 1, sid, BaseApp.headers()));
        presenter.handouts(1, sid, BaseApp.headers());
    }

    @Override
    protected void onDestroy() {
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof HandOutBean) {
            HandOutBean bean = (HandOutBean) o;
            if (failed(bean)) {
                return;
            }
            // An empty page leaves pages unchanged, so pressing 更多 again asks for the same page
            // instead of skipping past it.
            if (!bean.getData().isEmpty()) {
                pages++;
            }
            for (HandOutBean.DataBean row : bean.getData()) {
                adapter.add(row.getName() + "\n" + row.getTime());
            }
            TextView empty = findViewById(R.id.list_empty);
            empty.setText("暂无讲义");
            // The hint shows only while the adapter holds no rows, so it disappears after the
            // first non-empty page.
            empty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
