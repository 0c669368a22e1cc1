/*
 * Loads the projects a user can pick, shows them as a multiple-choice list, and on submit sends
 * the ids of the ticked rows joined by commas. The intest reply fills the list, and the
 * up_like_pid reply, arriving as a RegistBean, opens the main screen.
 */
package io.dcloud.qiliang.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.dcloud.qiliang.MainActivity;
import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.bean.bean.QLInterestBean;
import io.dcloud.qiliang.presenter.NewLoginPresenter.NewLoginPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Choose interests after registering: the projects to tick (intest); 确定 adds the ticked ones to the
 * user's liked projects (up_like_pid) and opens MainActivity.
 */
public class QLInterestedActivity extends BaseActivity {

    private NewLoginPresenter presenter;
    private ListView list;
    /**
     * Kept in the same order as the list rows, so a checked position i names projects.get(i).
     */
    private final List<QLInterestBean.DataBean> projects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ql_interested);
        setTitle("选择兴趣");
        presenter = new NewLoginPresenter(this);
        list = findViewById(R.id.interest_list);
        findViewById(R.id.interest_submit).setOnClickListener(v -> submit());
        presenter.intest();
    }

    private void submit() {
        List<String> ids = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        // Positions never touched read as false from the SparseBooleanArray, so only ticked rows
        // are collected.
        for (int i = 0; i < projects.size(); i++) {
            if (checked.get(i)) {
                ids.add(String.valueOf(projects.get(i).getId()));
            }
        }
        // Submitting before any project is ticked, or before the list arrives, only shows a toast
        // and sends nothing.
        if (ids.isEmpty()) {
            BaseApp.toast("请选择感兴趣的项目");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // E.g. ticked projects with ids 3 and 7 are sent as pid=3,7.
        params.put("pid", String.join(",", ids));
        presenter.up_like_pid(BaseApp.headers(), params);
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLInterestBean) {
            QLInterestBean bean = (QLInterestBean) o;
            if (failed(bean)) {
                return;
            }
            // The list is cleared first, so a repeated reply replaces the projects rather than
            // doubling them.
            projects.clear();
            projects.addAll(bean.getData());
            List<String> names = new ArrayList<>();
            for (QLInterestBean.DataBean project : projects) {
                names.add(project.getName());
            }
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        } else if (o instanceof RegistBean) {
            if (failed((RegistBean) o)) {
                return;
            }
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
