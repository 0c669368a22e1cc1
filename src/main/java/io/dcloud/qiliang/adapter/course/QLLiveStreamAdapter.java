/*
 * Shows each live with its teacher, start and price, where a price of 0 shows 免费. Its 报名 sends
 * to_Order with only the live's id. The sign-up lists, by contrast, read the phone first.
 */
package io.dcloud.qiliang.adapter.course;

import android.content.Context;
import android.view.View;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.adapter.live.LiveRowAdapter;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.course.CourseLiveBean;
import io.dcloud.qiliang.presenter.LivePresenter.LiveDirePresenter;

import java.util.HashMap;

/** Today's and coming lives of the course tab; 报名 orders (newclass/to_order). */
public class QLLiveStreamAdapter extends LiveRowAdapter<CourseLiveBean.DataBean> {

    private final LiveDirePresenter presenter;

    public QLLiveStreamAdapter(Context context) {
        super(context);
        // The presenter is set after super because it takes this adapter.
        presenter = new LiveDirePresenter(this);
    }

    @Override
    protected void bind(View row, CourseLiveBean.DataBean live, int position) {
        texts(row, live.getName(), live.getTeacher() + " · " + live.getStart() + " · " + price(live.getPrice()));
        show(row, R.id.item_live_action, "报名", v -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", live.getId());
            presenter.to_Order(BaseApp.headers(), params);
        });
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof RegistBean) {
            // Shows the msg of any RegistBean reply, whether the order went through or not.
            BaseApp.toast(((RegistBean) o).getMsg());
        }
    }
}
