/*
 * Edits one address. The three inputs are filled from the intent extras, and saving sends them as
 * name, phone and address: as a new address when extra "id" is 0, or as an update carrying that id
 * otherwise. Deleting sends only the id and is hidden for a new address. Every request answers
 * with a RegistBean, which closes the screen through savedThenClose.
 */
package io.dcloud.qiliang.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.presenter.NewMinePresenter.NewAddressPresenter;

import java.util.HashMap;

/**
 * Adds an address, or (extra "id" and its fields) changes or deletes one.
 */
public class EditAddressActivity extends BaseActivity {

    /**
     * FIELDS and KEYS are paired by index: FIELDS[i] is filled from the extra KEYS[i] and sent
     * under the param KEYS[i], so both arrays must keep the same length and order.
     */
    private static final int[] FIELDS = {R.id.addr_name, R.id.addr_phone, R.id.addr_address};
    private static final String[] KEYS = {"name", "phone", "address"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        NewAddressPresenter presenter = new NewAddressPresenter(this);
        // 0 is both what an absent extra gives and the mark of a new address; it chooses add over
        // update below and hides the delete button.
        int id = getIntent().getIntExtra("id", 0);
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) findViewById(FIELDS[i])).setText(getIntent().getStringExtra(KEYS[i]));
        }
        findViewById(R.id.addr_save).setOnClickListener(v -> {
            HashMap<String, Object> params = new HashMap<>();
            for (int i = 0; i < FIELDS.length; i++) {
                // Values are trimmed before they are sent.
                params.put(KEYS[i], ((EditText) findViewById(FIELDS[i])).getText().toString().trim());
            }
            if (id == 0) {
                presenter.addAddress(BaseApp.headers(), params);
            } else {
                params.put("id", id);
                presenter.updateAddress(BaseApp.headers(), params);
            }
        });
        View delete = findViewById(R.id.addr_delete);
        delete.setVisibility(id == 0 ? View.GONE : View.VISIBLE);
        delete.setOnClickListener(v -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", id);
            presenter.deleteAddress(BaseApp.headers(), params);
        });
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof RegistBean) {
            savedThenClose((RegistBean) o);
        }
    }
}
