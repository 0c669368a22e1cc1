package io.dcloud.qiliang.activity.doexeces;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.topic.PreviousPastBean;
import io.dcloud.qiliang.presenter.question.QLBankPreviousPastPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The past papers (type 2) of the project ("pid"); the next page loads when the last row shows. */
public class PreviousPastActivity extends BaseActivity {

    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private QLBankPreviousPastPresenter presenter;
    private int page = 1;
    private boolean more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        setTitle("历年真题");
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position == getCount() - 1 && more) {
                    more = false;
                    load(++page);
                }
                return super.getView(position, convertView, parent);
            }
        };
        ((ListView) findViewById(R.id.bank_list)).setAdapter(adapter);
        presenter = new QLBankPreviousPastPresenter(this);
        load(page);
    }

    private void load(int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", getIntent().getIntExtra("pid", 0));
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
            for (PreviousPastBean.DataBean paper : bean.getData()) {
                rows.add(paper.getName() + "\n共" + paper.getNum() + "题");
            }
            more = bean.getData().size() == 10;
            adapter.notifyDataSetChanged();
        }
    }
}
