/*
 * Fetches all projects once and hands them to QLAllDetailAdapter, which draws every row with its
 * 关注 control. After a failed reply the list gets no adapter.
 */
package io.dcloud.qiliang.activity.scourse;

import android.os.Bundle;
import android.widget.ListView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.adapter.course.QLAllDetailAdapter;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.bean.bean.QLInterestBean;
import io.dcloud.qiliang.presenter.NewLoginPresenter.NewLoginPresenter;

/** All projects, each with 关注. */
public class QLAuditionAllProjectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle("试听项目");
        // intest takes no user headers, unlike the other requests on these screens.
        new NewLoginPresenter(this).intest();
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLInterestBean) {
            QLInterestBean bean = (QLInterestBean) o;
            if (failed(bean)) {
                return;
            }
            ((ListView) findViewById(R.id.list)).setAdapter(new QLAllDetailAdapter(bean.getData()));
        }
    }
}
