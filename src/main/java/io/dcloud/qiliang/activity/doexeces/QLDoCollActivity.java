/*
 * Sets up the collected-questions list with the project id handed to the adapter, sends the
 * request for page 1 itself, and passes every reply straight to the adapter's onScuess.
 */
package io.dcloud.qiliang.activity.doexeces;

import android.os.Bundle;

import io.dcloud.qiliang.adapter.topic.QLDoCollAdapter;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.presenter.question.QLBankCollPresenter;

import java.util.HashMap;

/** The user's collected questions of the project ("pid"); the adapter loads the pages after the first. */
public class QLDoCollActivity extends BankListActivity {

    private QLDoCollAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = bankList("我的收藏", new QLDoCollAdapter(getIntent().getIntExtra("pid", 0)));
        HashMap<String, Object> params = pid();
        params.put("page", 1);
        new QLBankCollPresenter(this).getData(params, BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        // The activity does no type or failure check of its own; each bean goes to the adapter as
        // it arrives.
        adapter.onScuess(o);
    }
}
