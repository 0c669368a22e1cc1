/*
 * Sends a trimmed new nickname and closes the screen when the RegistBean reply goes through
 * savedThenClose.
 */
package io.dcloud.qiliang.activity.my;

import android.os.Bundle;
import android.widget.EditText;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.presenter.my.MyPersonalPresenter;

import java.util.HashMap;

/**
 * Changes the nickname.
 */
public class QLNickActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick);
        MyPersonalPresenter presenter = new MyPersonalPresenter(this);
        EditText input = findViewById(R.id.nick_input);
        findViewById(R.id.nick_save).setOnClickListener(v -> {
            String nickname = input.getText().toString().trim();
            // A blank or whitespace-only input only shows a toast and sends nothing.
            if (nickname.isEmpty()) {
                BaseApp.toast("请输入昵称");
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("nickname", nickname);
            // upload(list, map) posts map as the headers and list as the form.
            presenter.upload(params, BaseApp.headers());
        });
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof RegistBean) {
            savedThenClose((RegistBean) o);
        }
    }
}
