package io.dcloud.qiliang.adapter.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.activity.video.NewSpeedPlayActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.course.ForbiddenBean;
import io.dcloud.qiliang.bean.course.QLCourseHistoryBean;
import io.dcloud.qiliang.bean.course.QLCourseTabBean;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.course.NewCourseHistoryPresenter;
import io.dcloud.qiliang.presenter.course.NewCourseTabPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Rows of QLCourseHistoryFragment; a tapped row checks its course (enable) and plays the recorded video. */
public class QLCourseHistoryTwoAdapter extends BaseAdapter implements Contract.BaseView {

    private final Context context;
    private final List<QLCourseHistoryBean.DataBean> rows = new ArrayList<>();
    private final NewCourseHistoryPresenter history = new NewCourseHistoryPresenter(this);
    private final NewCourseTabPresenter course = new NewCourseTabPresenter(this);
    private QLCourseHistoryBean.DataBean tapped;

    public QLCourseHistoryTwoAdapter(Context context) {
        this.context = context;
    }

    public void add(List<QLCourseHistoryBean.DataBean> more) {
        rows.addAll(more);
        notifyDataSetChanged();
    }

    public void play(int position) {
        tapped = rows.get(position);
        history.forbidden(params(), BaseApp.headers());
    }

    private HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cid", tapped.getCid());
        return params;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line, parent, false));
        QLCourseHistoryBean.DataBean record = rows.get(position);
        row.setText(record.getCourse() + "\n" + record.getVideo() + " · 听了" + record.getDuration() / 60 + "分钟 · " + record.getTime());
        return row;
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof ForbiddenBean && !BaseBean.failed((ForbiddenBean) o)) {
            if (((ForbiddenBean) o).getData().getEnable() == 1) {
                course.starts(BaseApp.headers(), params());
            } else {
                BaseApp.toast("请先购买课程");
            }
        } else if (o instanceof QLCourseTabBean && !BaseBean.failed((QLCourseTabBean) o)) {
            NewSpeedPlayActivity.open(context, (QLCourseTabBean) o, tapped.getVid());
        }
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
