/*
 * getView inflates or reuses an item_live row, resets it and hands it to bind. bind sets the texts
 * through texts and brings out the header or buttons it needs through show. Two static helpers
 * cover the requests the live lists share. signUp handles the two-step order, and play opens
 * NewSpeedPlayActivity on a playback's url.
 */
package io.dcloud.qiliang.adapter.live;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.activity.video.NewSpeedPlayActivity;
import io.dcloud.qiliang.adapter.RowAdapter;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.my.MyPersonalBean;
import io.dcloud.qiliang.bean.newlive.OpenBackBean;
import io.dcloud.qiliang.presenter.LivePresenter.LiveDirePresenter;

import java.util.HashMap;
import java.util.List;

/**
 * The rows of the live lists (R.layout.item_live): a date header, name, info line and up to two buttons.
 */
public abstract class LiveRowAdapter<T> extends RowAdapter<T> {

    /**
     * This context inflates the rows and starts the player.
     */
    protected final Context context;

    protected LiveRowAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows. A null list leaves the list empty.
     */
    public void setRows(List<T> list) {
        rows.clear();
        if (list != null) {
            rows.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_live, parent, false);
        // Rows are recycled, so the header, both buttons and the row click are reset before each
        // bind. Otherwise a reused row would keep another live's date or buttons.
        row.findViewById(R.id.item_live_date).setVisibility(View.GONE);
        row.findViewById(R.id.item_live_action).setVisibility(View.GONE);
        row.findViewById(R.id.item_live_action2).setVisibility(View.GONE);
        row.setOnClickListener(null);
        bind(row, rows.get(position), position);
        return row;
    }

    /** Fills a row: name and info line; buttons and header are hidden until bind shows them. */
    protected abstract void bind(View row, T item, int position);

    protected static void texts(View row, String name, String info) {
        ((TextView) row.findViewById(R.id.item_live_name)).setText(name);
        ((TextView) row.findViewById(R.id.item_live_info)).setText(info);
    }

    /**
     * Returns the view so callers can change it further. A null click leaves it without a
     * listener.
     */
    protected static TextView show(View row, int id, String text, View.OnClickListener click) {
        TextView view = row.findViewById(id);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(click);
        return view;
    }

    /** 报名 once blem/u_list gave the contact phone: orders the live (newclass/to_order); the reply's msg shows. */
    protected static void signUp(LiveDirePresenter presenter, Object o, int id) {
        // This is the first step. The phone from a successful profile reply goes to to_Order
        // together with the live id. A failed profile reply does nothing.
        if (o instanceof MyPersonalBean && !BaseBean.failed((MyPersonalBean) o)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", id);
            params.put("phone", ((MyPersonalBean) o).getData().getPhone());
            presenter.to_Order(BaseApp.headers(), params);
        } else if (o instanceof RegistBean) {
            // This is the second step. The order's reply shows its msg whether the order succeeded
            // or not.
            BaseApp.toast(((RegistBean) o).getMsg());
        }
    }

    public static String price(int price) {
        // For example, 0 gives 免费 and 99 gives ¥99.
        return price == 0 ? "免费" : "¥" + price;
    }

    /** Plays the live lid out of a course's playbacks (newclass/review_s), if the server gave its url. */
    protected void play(OpenBackBean bean, int lid) {
        if (BaseBean.failed(bean)) {
            return;
        }
        // Every playback whose id equals lid is opened. With no match, nothing opens and nothing
        // is shown.
        for (OpenBackBean.DataBean live : bean.getData()) {
            if (live.getId() == lid) {
                play(context, live.getCid(), live.getUrl(), live.getName());
            }
        }
    }

    public static void play(Context context, int cid, String url, String title) {
        // A missing url means the course is not paid for, so the player is not started.
        if (url == null || url.isEmpty()) {
            BaseApp.toast("请先购买课程");
            return;
        }
        Intent intent = new Intent(context, NewSpeedPlayActivity.class);
        intent.putExtra("cid", cid);
        // vid 0 marks a playback, so the player keeps no listening record for it. No collected
        // extra is sent, so the player's button starts as 收藏.
        intent.putExtra("vid", 0);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
