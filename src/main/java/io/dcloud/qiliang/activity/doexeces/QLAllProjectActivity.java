/*
 * Lists projects and, when one is tapped, asks where the user stopped in it and shows the answer
 * in the header. The package-private hooks presenter, title, shows and none let a subclass in this
 * package change the presenter, title, filter and empty text while reusing the same flow.
 */
package io.dcloud.qiliang.activity.doexeces;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.topic.CountinueBean;
import io.dcloud.qiliang.bean.topic.QLProjectBean;
import io.dcloud.qiliang.presenter.question.QLBankQuestionPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The bank's projects; choosing one shows where the user last stopped in it. */
public class QLAllProjectActivity extends BaseActivity {

    /**
     * Holds the projects in the same order as rows, so a tapped position indexes both; add to them
     * together or a tap opens the wrong project.
     */
    private final List<QLProjectBean.DataBean> shown = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView header;
    private QLBankQuestionPresenter presenter;
    /**
     * Name of the last tapped project, used to label the continue reply when it arrives.
     */
    private String chosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        setTitle(title());
        header = findViewById(R.id.bank_header);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ListView list = findViewById(R.id.bank_list);
        list.setAdapter(adapter);
        // The position is the row index and maps straight into shown, since every shown project
        // adds exactly one row.
        list.setOnItemClickListener((parent, view, position, id) -> choose(shown.get(position)));
        presenter = presenter();
        presenter.getFirst(BaseApp.headers());
    }

    QLBankQuestionPresenter presenter() {
        return new QLBankQuestionPresenter(this);
    }

    String title() {
        return "全部项目";
    }

    boolean shows(QLProjectBean.DataBean project) {
        return true;
    }

    String none() {
        return "暂无项目";
    }

    private void choose(QLProjectBean.DataBean project) {
        chosen = project.getName();
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", project.getId());
        presenter.getcontinue(BaseApp.headers(), params);
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLProjectBean) {
            QLProjectBean bean = (QLProjectBean) o;
            if (failed(bean)) {
                return;
            }
            for (QLProjectBean.DataBean project : bean.getData()) {
                // Projects rejected by shows get neither a row nor a place in shown, which keeps
                // the two lists aligned.
                if (shows(project)) {
                    shown.add(project);
                    rows.add(project.getName() + "\n" + project.getNum() + "套试卷 · " + (project.getBuy() == 1 ? "已购" : "未购"));
                }
            }
            adapter.notifyDataSetChanged();
            // The empty text is set only when no project passed the filter.
            if (shown.isEmpty()) {
                header.setText(none());
            }
        } else if (o instanceof CountinueBean) {
            CountinueBean bean = (CountinueBean) o;
            // A nonzero err shows the server message instead of reading the data.
            header.setText(chosen + "：" + (bean.getErr() != 0 ? bean.getMsg()
                    : "继续做题 " + bean.getData().getName() + " 第" + bean.getData().getIndex() + "题"));
        }
    }
}
