/*
 * Keeps two independent requests going: load fetches pages of exam logs into a PageLineAdapter
 * that calls back with later page numbers, while chart fetches the daily or weekly counts into a
 * single TextView. Both start from the pid map made by params and report to onScuess, which tells
 * them apart by bean type and, for charts, by the weekly flag.
 */
package io.dcloud.qiliang.activity.doexeces;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.adapter.PageLineAdapter;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.topic.QLChartBean;
import io.dcloud.qiliang.bean.topic.QLChartWeekBean;
import io.dcloud.qiliang.bean.topic.QLRecodeBean;
import io.dcloud.qiliang.presenter.question.QLDoRecodePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The user's exam logs in the project ("pid"), newest first and paged, under the questions done per day
 * over the last 7 days or per week over the last 4 weeks (two buttons switch).
 */
public class QLDoRecodeActivity extends BaseActivity {

    private PageLineAdapter adapter;
    private TextView chart;
    private QLDoRecodePresenter presenter;
    /** The chart last asked for; a reply of the other one, come late, is not shown. */
    private boolean weekly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_recode);
        setTitle("做题记录");
        chart = findViewById(R.id.recode_chart);
        // The adapter calls this::load with the page it wants, so all paging requests go through
        // load.
        adapter = new PageLineAdapter(this, this::load);
        ((ListView) findViewById(R.id.recode_list)).setAdapter(adapter);
        presenter = new QLDoRecodePresenter(this);
        findViewById(R.id.recode_day).setOnClickListener(v -> chart("day"));
        findViewById(R.id.recode_week).setOnClickListener(v -> chart("week"));
        // The day chart is requested first, which also sets weekly to false before any reply can
        // arrive.
        chart("day");
        load(1);
    }

    private HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", getIntent().getIntExtra("pid", 0));
        return params;
    }

    private void load(int page) {
        HashMap<String, Object> params = params();
        params.put("page", page);
        presenter.getData(BaseApp.headers(), params);
    }

    private void chart(String type) {
        HashMap<String, Object> params = params();
        params.put("type", type);
        // weekly is set before the request goes out, so a reply is compared with the most recent
        // choice; e.g. tapping the week button and then the day button leaves weekly false, and
        // the later week reply is dropped.
        weekly = type.equals("week");
        if (!weekly) {
            presenter.getDatas(BaseApp.headers(), params);
        } else {
            presenter.getDatasWeek(BaseApp.headers(), params);
        }
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLRecodeBean) {
            QLRecodeBean bean = (QLRecodeBean) o;
            if (failed(bean)) {
                return;
            }
            List<String> lines = new ArrayList<>();
            for (QLRecodeBean.DataBean log : bean.getData()) {
                lines.add(log.getName() + "\n做题" + log.getDone() + "道 · 答对" + log.getRight() + "道 · " + log.getTime());
            }
            adapter.addPage(lines);
        } else if (o instanceof QLChartBean && !weekly) {
            QLChartBean bean = (QLChartBean) o;
            if (failed(bean)) {
                return;
            }
            StringBuilder text = new StringBuilder();
            for (QLChartBean.DataBean day : bean.getData()) {
                text.append(day.getDay()).append("：").append(day.getNum()).append("题\n");
            }
            // trim drops the newline appended after the last entry; e.g. two entries with counts 3
            // and 5 end as two lines with no break after the 5题.
            chart.setText(text.toString().trim());
        } else if (o instanceof QLChartWeekBean && weekly) {
            QLChartWeekBean bean = (QLChartWeekBean) o;
            if (failed(bean)) {
                return;
            }
            StringBuilder text = new StringBuilder();
            for (QLChartWeekBean.DataBean week : bean.getData()) {
                text.append(week.getWeek()).append("：").append(week.getNum()).append("题\n");
            }
            chart.setText(text.toString().trim());
        }
    }
}
