/*
 * Lists each notice type with its unread count and opens QLInformationListActivity for a tapped
 * type. The types are fetched in onResume, so the counts are fetched again each time the user
 * returns from a list, whose pages the server marks read.
 */
package io.dcloud.qiliang.activity.my;

import android.content.Intent;
import android.os.Bundle;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.bean.QLInformationBean;
import io.dcloud.qiliang.presenter.my.NewInformationPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice types with their unread counts; a type opens its notices.
 */
public class QLInformationActivity extends BaseActivity {

    private NewInformationPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        presenter = new NewInformationPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.starts(BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLInformationBean) {
            QLInformationBean bean = (QLInformationBean) o;
            if (failed(bean)) return;
            List<String> rows = new ArrayList<>();
            for (QLInformationBean.DataBean type : bean.getData()) {
                // The row is the type name, four spaces, then 未读 and the count; e.g. name N with 3
                // unread gives "N    未读 3".
                rows.add(type.getName() + "    未读 " + type.getUnread());
            }
            // The position indexes bean.getData(), the same list the rows were built from, in the
            // same order.
            MineRows.show(this, rows).setOnItemClickListener((parent, view, position, id) -> startActivity(
                    new Intent(this, QLInformationListActivity.class).putExtra("type", bean.getData().get(position).getType())));
        }
    }
}
