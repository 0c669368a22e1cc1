/*
 * Asks OrderDetailPresenter.getOrder for one page of orders and binds them in an anonymous
 * LiveRowAdapter. Each row shows the order's name, price, payment and signing state, and time.
 * Unpaid rows get a pay action, and every row gets an agreement action that sends getLookOrder
 * with its order id. That reply comes back to the fragment's onScuess, which fills the single
 * agreement TextView.
 */
package io.dcloud.qiliang.fragment.newmy;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.adapter.live.LiveRowAdapter;
import io.dcloud.qiliang.adapter.mine.QLPayActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.my.QLOrderListBean;
import io.dcloud.qiliang.bean.newlive.LookOrderBean;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.my.OrderDetailPresenter;

import java.util.HashMap;

/** The user's orders: paid or not, agreement signed or not; 支付 opens QLPayActivity, 查看协议 shows the agreement. */
public class QLOrderFragment extends Fragment implements Contract.BaseView {

    private OrderDetailPresenter presenter;
    private LiveRowAdapter<QLOrderListBean.DataBean> adapter;
    /**
     * One panel shared by all rows. It shows the agreement from the last LookOrderBean reply.
     */
    private TextView agreement;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        agreement = view.findViewById(R.id.order_agreement);
        adapter = new LiveRowAdapter<QLOrderListBean.DataBean>(getActivity()) {
            @Override
            protected void bind(View row, QLOrderListBean.DataBean order, int position) {
                // For example, price 99, paid 1 and sign 0 give "¥99 · 已支付 · 协议未签署" with the time
                // on the next line. Only the value 1 counts as paid or signed.
                texts(row, order.getName(), "¥" + order.getPrice() + " · " + (order.getPaid() == 1 ? "已支付" : "未支付")
                        + " · " + (order.getSign() == 1 ? "协议已签署" : "协议未签署") + "\n" + order.getTime());
                // Only a paid value of 0 gets the pay action.
                if (order.getPaid() == 0) {
                    show(row, R.id.item_live_action, "支付", v -> {
                        Intent intent = new Intent(getActivity(), QLPayActivity.class);
                        intent.putExtra("order_id", order.getId());
                        startActivity(intent);
                    });
                }
                show(row, R.id.item_live_action2, "查看协议", v -> {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("order_id", order.getId());
                    // presenter is assigned right after the adapter is built, before any row can
                    // be clicked.
                    presenter.getLookOrder(params, BaseApp.headers());
                });
            }

            @Override
            public void onScuess(Object o) {
            }
        };
        ((ListView) view.findViewById(R.id.order_list)).setAdapter(adapter);
        presenter = new OrderDetailPresenter(this);
        HashMap<String, Object> params = new HashMap<>();
        // A fixed first page of 15 orders; nothing here asks for later pages.
        params.put("page", 1);
        params.put("count", 15);
        presenter.getOrder(params, BaseApp.headers());
        return view;
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLOrderListBean) {
            QLOrderListBean bean = (QLOrderListBean) o;
            if (!BaseBean.failed(bean)) {
                adapter.setRows(bean.getData());
            }
        } else if (o instanceof LookOrderBean) {
            LookOrderBean bean = (LookOrderBean) o;
            // Hidden first, so a failed reply does not leave the previous order's agreement
            // showing.
            agreement.setVisibility(View.GONE);
            if (!BaseBean.failed(bean)) {
                LookOrderBean.DataBean data = bean.getData();
                agreement.setText("协议：" + data.getOrder_name() + "\n姓名：" + data.getName() + "\n身份证号："
                        + data.getCard() + "\n签署时间：" + data.getTime());
                agreement.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
