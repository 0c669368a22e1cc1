package io.dcloud.qiliang.activity.doexeces;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.topic.QLChapterBean;
import io.dcloud.qiliang.presenter.question.QLChapterPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The chapters of the project ("pid") with their question counts. */
public class ChapterPracticeActivity extends BaseActivity {

    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        setTitle("章节练习");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ((ListView) findViewById(R.id.bank_list)).setAdapter(adapter);
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", getIntent().getIntExtra("pid", 0));
        new QLChapterPresenter(this).getData(BaseApp.headers(), params);
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLChapterBean) {
            QLChapterBean bean = (QLChapterBean) o;
            if (failed(bean)) {
                return;
            }
            for (QLChapterBean.DataBean chapter : bean.getData()) {
                rows.add(chapter.getName() + "\n共" + chapter.getNum() + "题");
            }
            adapter.notifyDataSetChanged();
        }
    }
}
