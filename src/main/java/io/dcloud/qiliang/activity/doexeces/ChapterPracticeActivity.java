/*
 * Requests the chapter list for the project id in the intent and turns each chapter into a
 * two-line row of name and question count.
 */
package io.dcloud.qiliang.activity.doexeces;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.topic.QLChapterBean;
import io.dcloud.qiliang.presenter.question.QLChapterPresenter;

import java.util.ArrayList;
import java.util.List;

/** The chapters of the project ("pid") with their question counts. */
public class ChapterPracticeActivity extends BankListActivity {

    /**
     * The adapter's backing list: rows are appended here, and notifyDataSetChanged makes the
     * ListView redraw them.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = bankList("章节练习", new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        new QLChapterPresenter(this).getData(BaseApp.headers(), pid());
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLChapterBean) {
            QLChapterBean bean = (QLChapterBean) o;
            if (failed(bean)) {
                return;
            }
            // Rows are appended, not replaced, so a second reply would add its chapters after the
            // first.
            for (QLChapterBean.DataBean chapter : bean.getData()) {
                rows.add(chapter.getName() + "\n共" + chapter.getNum() + "题");
            }
            adapter.notifyDataSetChanged();
        }
    }
}
