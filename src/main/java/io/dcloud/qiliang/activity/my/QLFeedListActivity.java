/*
 * Loads the feedback once in onCreate and shows each item as its content, then a [图片] line when it
 * has pictures, then its time.
 */
package io.dcloud.qiliang.activity.my;

import android.os.Bundle;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.my.QLFeedListBean;
import io.dcloud.qiliang.presenter.NewMinePresenter.NewFeedPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's feedback, newest first.
 */
public class QLFeedListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        new NewFeedPresenter(this).getFeed(BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLFeedListBean) {
            QLFeedListBean bean = (QLFeedListBean) o;
            if (failed(bean)) return;
            List<String> rows = new ArrayList<>();
            for (QLFeedListBean.DataBean feed : bean.getData()) {
                // imgs is tested only for emptiness, so any non-empty value gets the same single
                // marker; e.g. content "A", non-empty imgs and time T make "A\n[图片]\nT".
                rows.add(feed.getContent() + (feed.getImgs().isEmpty() ? "" : "\n[图片]") + "\n" + feed.getTime());
            }
            MineRows.show(this, rows);
        }
    }
}
