/*
 * Both buttons send the same params, which hold only the order id, to pay or WXpay. onScuess tells
 * the two replies apart by type. It then writes the payment way, msg, price and paid state into
 * the result line. A failed reply leaves that line as it was.
 */
package io.dcloud.qiliang.adapter.mine;

import android.os.Bundle;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.PayBean;
import io.dcloud.qiliang.bean.WXPayBean;
import io.dcloud.qiliang.presenter.my.OrderDetailPresenter;

import java.util.HashMap;

/**
 * Pays one order (extra "order_id") by 支付宝 or 微信: the server answers with a payment request and the
 * order's state, which shows. No payment service is here to take the request.
 */
public class QLPayActivity extends BaseActivity {

    private OrderDetailPresenter presenter;
    private TextView result;
    /**
     * The map is filled once in onCreate and shared by both buttons.
     */
    private final HashMap<String, Object> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // A missing extra gives 0, which is still sent as the order id.
        int orderId = getIntent().getIntExtra("order_id", 0);
        params.put("order_id", orderId);
        ((TextView) findViewById(R.id.pay_order)).setText("订单号：" + orderId);
        result = findViewById(R.id.pay_result);
        presenter = new OrderDetailPresenter(this);
        findViewById(R.id.pay_ali).setOnClickListener(v -> presenter.pay(params, BaseApp.headers()));
        findViewById(R.id.pay_wx).setOnClickListener(v -> presenter.WXpay(params, BaseApp.headers()));
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof PayBean) {
            PayBean bean = (PayBean) o;
            if (!failed(bean)) {
                show("支付宝", bean.getMsg(), bean.getData().getPrice(), bean.getData().getPaid());
            }
        } else if (o instanceof WXPayBean) {
            WXPayBean bean = (WXPayBean) o;
            if (!failed(bean)) {
                show("微信", bean.getMsg(), bean.getData().getPrice(), bean.getData().getPaid());
            }
        }
    }

    private void show(String way, String msg, int price, int paid) {
        // For example, way 微信, price 99 and paid 1 give 微信：msg，金额 ¥99, with 订单状态：已支付 on the next
        // line. Any paid other than 1 reads 未支付.
        result.setText(way + "：" + msg + "，金额 ¥" + price + "\n订单状态：" + (paid == 1 ? "已支付" : "未支付"));
    }
}
