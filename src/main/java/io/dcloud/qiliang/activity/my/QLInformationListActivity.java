/*
 * Shows the notices of one type page by page, appending each page to rows and rebuilding the list
 * from all of them. onCreate first asks for the type list, used only to find the title, then for
 * the first page; 加载更多 asks for the next page. The page counter moves on only when a page arrives,
 * so after a failed reply the same page is requested again.
 */
package io.dcloud.qiliang.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.bean.QLInformationBean;
import io.dcloud.qiliang.bean.bean.QLInformationListBean;
import io.dcloud.qiliang.presenter.my.NewInformationPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The notices of one type (extra "type"), a page at a time; the server marks the pages it sends read.
 */
public class QLInformationListActivity extends BaseActivity {

    /**
     * A reply of exactly this many notices is taken to mean more may follow. E.g. 23 notices come
     * as 10, 10 and 3, so the button shows after the first two pages and hides after the third.
     */
    private static final int PAGE_SIZE = 10;

    private NewInformationPresenter presenter;
    /**
     * Texts of all notices loaded so far, in page order; it only grows.
     */
    private final List<String> rows = new ArrayList<>();
    private int type;
    private int page = 1;
    private Button more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        presenter = new NewInformationPresenter(this);
        // Without the extra, the type is 0.
        type = getIntent().getIntExtra("type", 0);
        more = findViewById(R.id.list_button);
        more.setText("加载更多");
        more.setOnClickListener(v -> load());
        presenter.starts(BaseApp.headers());
        load();
    }

    private void load() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        presenter.information(params, BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLInformationBean) {
            QLInformationBean bean = (QLInformationBean) o;
            if (failed(bean)) return;
            for (QLInformationBean.DataBean item : bean.getData()) {
                // The title comes from the entry whose type matches; with no match it stays
                // unchanged.
                if (item.getType() == type) {
                    setTitle(item.getName());
                }
            }
        } else if (o instanceof QLInformationListBean) {
            QLInformationListBean bean = (QLInformationListBean) o;
            if (failed(bean)) return;
            for (QLInformationListBean.DataBean notice : bean.getData()) {
                rows.add(notice.getTitle() + "\n" + notice.getContent() + "\n" + notice.getTime());
            }
            page++;
            more.setVisibility(bean.getData().size() == PAGE_SIZE ? View.VISIBLE : View.GONE);
            MineRows.show(this, rows);
        }
    }
}
