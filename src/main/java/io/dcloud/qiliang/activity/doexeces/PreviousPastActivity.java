/*
 * Loads past papers page by page: load builds the request, the PageLineAdapter receives load as
 * its callback for later pages, and each reply is turned into lines and handed to the adapter as
 * one page.
 */
package io.dcloud.qiliang.activity.doexeces;

import android.os.Bundle;

import io.dcloud.qiliang.adapter.PageLineAdapter;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.topic.PreviousPastBean;
import io.dcloud.qiliang.presenter.question.QLBankPreviousPastPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The past papers (type 2) of the project ("pid"); the next page loads when the last row shows. */
public class PreviousPastActivity extends BankListActivity {

    private PageLineAdapter adapter;
    private QLBankPreviousPastPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = bankList("历年真题", new PageLineAdapter(this, this::load));
        presenter = new QLBankPreviousPastPresenter(this);
        // load(1) runs only after the presenter is created, since load calls it.
        load(1);
    }

    private void load(int page) {
        // Each request starts from a fresh pid map and adds type 2 and the page number; e.g. page
        // 3 sends pid, type=2, page=3.
        HashMap<String, Object> params = pid();
        params.put("type", 2);
        params.put("page", page);
        presenter.getData(params, BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof PreviousPastBean) {
            PreviousPastBean bean = (PreviousPastBean) o;
            if (failed(bean)) {
                return;
            }
            List<String> lines = new ArrayList<>();
            for (PreviousPastBean.DataBean paper : bean.getData()) {
                lines.add(paper.getName() + "\n共" + paper.getNum() + "题");
            }
            adapter.addPage(lines);
        }
    }
}
