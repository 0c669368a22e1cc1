/*
 * Asks for the paper-type summary of the project in the intent and lists one row per type; e.g. a
 * type with 3 papers and 120 questions reads as its name followed by 3套试卷 · 共120题.
 */
package io.dcloud.qiliang.activity.doexeces;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.my.IntroduceBean;
import io.dcloud.qiliang.presenter.question.QLBankIntrucesPresenter;

import java.util.ArrayList;
import java.util.List;

/** The counts of papers and questions of each paper type in the project ("pid"). */
public class PaperIntroduceActivity extends BankListActivity {

    /**
     * Backing list shared with the ArrayAdapter; after appending, notifyDataSetChanged is needed
     * for the list to show the new rows.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = bankList("试卷说明", new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        new QLBankIntrucesPresenter(this).getData(pid(), BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof IntroduceBean) {
            IntroduceBean bean = (IntroduceBean) o;
            // A failed reply adds nothing, and the list stays as it was.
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
