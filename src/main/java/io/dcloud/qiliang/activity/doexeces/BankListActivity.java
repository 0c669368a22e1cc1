package io.dcloud.qiliang.activity.doexeces;

import android.widget.ListAdapter;
import android.widget.ListView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;

import java.util.HashMap;

/** A screen of the bank: a list (R.layout.activity_bank_list) about the project in the "pid" extra. */
public abstract class BankListActivity extends BaseActivity {

    /** Shows the list under title, filled by adapter; returns adapter. */
    protected <A extends ListAdapter> A bankList(String title, A adapter) {
        setContentView(R.layout.activity_bank_list);
        setTitle(title);
        ((ListView) findViewById(R.id.bank_list)).setAdapter(adapter);
        return adapter;
    }

    /** New request params naming the project (pid). */
    protected HashMap<String, Object> pid() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", getIntent().getIntExtra("pid", 0));
        return params;
    }
}
