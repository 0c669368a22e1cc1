package io.dcloud.qiliang.activity.doexeces;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.my.IntroduceBean;
import io.dcloud.qiliang.presenter.question.QLBankIntrucesPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The counts of papers and questions of each paper type in the project ("pid"). */
public class PaperIntroduceActivity extends BaseActivity {

    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        setTitle("试卷说明");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ((ListView) findViewById(R.id.bank_list)).setAdapter(adapter);
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", getIntent().getIntExtra("pid", 0));
        new QLBankIntrucesPresenter(this).getData(params, BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof IntroduceBean) {
            IntroduceBean bean = (IntroduceBean) o;
            if (failed(bean)) {
                return;
            }
            for (IntroduceBean.DataBean type : bean.getData()) {
                rows.add(type.getName() + "：" + type.getPaperNum() + "套试卷 · 共" + type.getQuestionNum() + "题");
            }
            adapter.notifyDataSetChanged();
        }
    }
}
