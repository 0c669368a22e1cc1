/*
 * Lists the user's addresses and opens EditAddressActivity, either to add one or to change a
 * tapped one. The list is fetched in onResume, so it loads first right after onCreate and again
 * whenever the edit screen closes. Each reply builds a new adapter through MineRows.show.
 */
package io.dcloud.qiliang.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.my.QLAddressListBean;
import io.dcloud.qiliang.presenter.NewMinePresenter.NewAddressPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's addresses; 新增 and a row open EditAddressActivity, and the list loads again on return.
 */
public class MyAddressActivity extends BaseActivity {

    private NewAddressPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        presenter = new NewAddressPresenter(this);
        Button add = findViewById(R.id.list_button);
        add.setText("新增");
        add.setVisibility(Button.VISIBLE);
        add.setOnClickListener(v -> startActivity(new Intent(this, EditAddressActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getAddress(BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLAddressListBean) {
            QLAddressListBean bean = (QLAddressListBean) o;
            if (failed(bean)) return;
            List<String> rows = new ArrayList<>();
            for (QLAddressListBean.DataBean address : bean.getData()) {
                // One row per address: name and phone separated by two spaces, then the address on
                // a second line.
                rows.add(address.getName() + "  " + address.getPhone() + "\n" + address.getAddress());
            }
            MineRows.show(this, rows).setOnItemClickListener((parent, view, position, id) -> {
                // The listener keeps this reply's bean, so a position maps to the same data entry
                // its row was built from; the extras fill the edit form, and the id switches it to
                // update mode.
                QLAddressListBean.DataBean address = bean.getData().get(position);
                startActivity(new Intent(this, EditAddressActivity.class).putExtra("id", address.getId())
                        .putExtra("name", address.getName()).putExtra("phone", address.getPhone())
                        .putExtra("address", address.getAddress()));
            });
        }
    }
}
