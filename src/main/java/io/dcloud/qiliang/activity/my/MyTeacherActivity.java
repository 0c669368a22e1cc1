/*
 * Fetches the teachers once in onCreate and shows each one as a row with its name above its intro.
 * A failed reply leaves the list as it is, and an empty one shows the empty view set by MineRows.
 */
package io.dcloud.qiliang.activity.my;

import android.os.Bundle;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.my.MyTeacherBean;
import io.dcloud.qiliang.presenter.my.MyTeacherPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The teachers of the projects the user likes.
 */
public class MyTeacherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        new MyTeacherPresenter(this).postCode(BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof MyTeacherBean) {
            MyTeacherBean bean = (MyTeacherBean) o;
            if (failed(bean)) return;
            List<String> rows = new ArrayList<>();
            for (MyTeacherBean.DataBean teacher : bean.getData()) {
                // Name on the first line, intro on the second.
                rows.add(teacher.getName() + "\n" + teacher.getIntro());
            }
            MineRows.show(this, rows);
        }
    }
}
