/*
 * Builds the signing form for one order and, on each tap of submit, sends the order id with the
 * name and card text read at that moment; a successful reply toasts its message and closes the
 * screen.
 */
package io.dcloud.qiliang.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.course.QLAgreementBean;
import io.dcloud.qiliang.presenter.course.NewAgreementPresenter;

import java.util.HashMap;

/** Signs the agreement of one order (extra "order_id") with the student's name and ID card number. */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // A missing extra yields order 0, which is still shown and sent.
        int orderId = getIntent().getIntExtra("order_id", 0);
        ((TextView) findViewById(R.id.agreement_order)).setText("请签署订单 " + orderId + " 的协议");
        EditText name = findViewById(R.id.agreement_name);
        EditText card = findViewById(R.id.agreement_card);
        NewAgreementPresenter presenter = new NewAgreementPresenter(this);
        findViewById(R.id.agreement_submit).setOnClickListener(v -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("order_id", orderId);
            params.put("name", name.getText().toString());
            params.put("card", card.getText().toString());
            presenter.starts(params, BaseApp.headers());
        });
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLAgreementBean) {
            QLAgreementBean bean = (QLAgreementBean) o;
            // On a failed reply the screen stays open, so the user can correct the fields and
            // submit again.
            if (!failed(bean)) {
                BaseApp.toast(bean.getMsg());
                finish();
            }
        }
    }
}
