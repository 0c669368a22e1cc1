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
import io.dcloud.qiliang.bean.bean.QLCollListBean;
import io.dcloud.qiliang.bean.course.ForbiddenBean;
import io.dcloud.qiliang.bean.course.QLCourseTabBean;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.course.NewCourseHistoryPresenter;
import io.dcloud.qiliang.presenter.course.NewCourseTabPresenter;

import java.util.HashMap;
import java.util.List;

/** Rows of QLCollectCourseListActivity; a tapped row checks its course (enable) and plays its first video. */
public class QLCourseCollQuesAdapter extends BaseAdapter implements Contract.BaseView {

    private final Context context;
    private final List<QLCollListBean.DataBean> rows;
    private final NewCourseHistoryPresenter history = new NewCourseHistoryPresenter(this);
    private final NewCourseTabPresenter course = new NewCourseTabPresenter(this);
    private HashMap<String, Object> tapped;

    public QLCourseCollQuesAdapter(Context context, List<QLCollListBean.DataBean> rows) {
        this.context = context;
        this.rows = rows;
    }

    public void play(int position) {
        tapped = new HashMap<>();
        tapped.put("cid", rows.get(position).getCid());
        history.forbidden(tapped, BaseApp.headers());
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
        QLCollListBean.DataBean collected = rows.get(position);
        row.setText(collected.getName() + "\n" + collected.getTeacher() + " · 收藏于 " + collected.getTime());
        return row;
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof ForbiddenBean && !BaseBean.failed((ForbiddenBean) o)) {
            if (((ForbiddenBean) o).getData().getEnable() == 1) {
                course.starts(BaseApp.headers(), tapped);
            } else {
                BaseApp.toast("请先购买课程");
            }
        } else if (o instanceof QLCourseTabBean && !BaseBean.failed((QLCourseTabBean) o)) {
            NewSpeedPlayActivity.open(context, (QLCourseTabBean) o, 0);
        }
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
