package io.dcloud.qiliang.activity.doexeces;

import android.os.Bundle;
import android.widget.ListView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.adapter.topic.QLDoCollAdapter;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.topic.QLCollBankBean;
import io.dcloud.qiliang.presenter.question.QLBankCollPresenter;

import java.util.HashMap;

/** The user's collected questions of the project ("pid"); the adapter loads the pages after the first. */
public class QLDoCollActivity extends BaseActivity {

    private QLDoCollAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        setTitle("我的收藏");
        int pid = getIntent().getIntExtra("pid", 0);
        adapter = new QLDoCollAdapter(pid);
        ((ListView) findViewById(R.id.bank_list)).setAdapter(adapter);
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("page", 1);
        new QLBankCollPresenter(this).getData(params, BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLCollBankBean) {
            QLCollBankBean bean = (QLCollBankBean) o;
            if (failed(bean)) {
                return;
            }
            adapter.add(bean.getData());
        }
    }
}
