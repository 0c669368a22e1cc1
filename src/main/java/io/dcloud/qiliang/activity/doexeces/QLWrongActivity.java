/*
 * Builds the wrong-question list with the project id given to its adapter, asks for page 1 through
 * getErrList, and forwards every reply to the adapter.
 */
package io.dcloud.qiliang.activity.doexeces;

import android.os.Bundle;

import io.dcloud.qiliang.adapter.topic.QLWrongAdapter;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.presenter.question.QLBankCollPresenter;

import java.util.HashMap;

/** The user's wrong questions of the project ("pid"); the adapter loads the pages after the first. */
public class QLWrongActivity extends BankListActivity {

    private QLWrongAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = bankList("错题本", new QLWrongAdapter(getIntent().getIntExtra("pid", 0)));
        HashMap<String, Object> params = pid();
        params.put("page", 1);
        new QLBankCollPresenter(this).getErrList(params, BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        // There is no type check here: the adapter gets each bean as it arrives, including failed
        // ones.
        adapter.onScuess(o);
    }
}
