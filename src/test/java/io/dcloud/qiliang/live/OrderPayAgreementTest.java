/*
 * Tests the order list, the payment screen and the agreement screen against the server's order
 * rows. The order made by addOrder is expected to get id 2, next to the seeded paid order 1. The
 * list is checked for paid and signed state, payment for requests that leave orders unpaid and for
 * refusals, and signing for its card length rule. After signing, the live tab stops prompting and
 * the order shows the masked card.
 */
package io.dcloud.qiliang.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import io.dcloud.qiliang.MainActivity;
import io.dcloud.qiliang.R;
import io.dcloud.qiliang.activity.AgreementActivity;
import io.dcloud.qiliang.adapter.mine.QLPayActivity;
import io.dcloud.qiliang.fragment.newmy.QLOrderFragment;

import org.junit.Test;

public class OrderPayAgreementTest extends LiveTestBase {

    @Test
    public void ordersShowStateOpenPaymentAndShowTheAgreement() {
        loginDemo();
        addOrder(1);
        MainActivity main = host(new QLOrderFragment());
        waitFor(() -> text(main).contains("¥1980 · 已支付 · 协议已签署") && text(main).contains("¥1280 · 未支付 · 协议未签署"));
        // The pay button of the paid order is hidden.
        assertEquals(android.view.View.GONE, row(main, R.id.order_list, "¥1980").findViewById(R.id.item_live_action).getVisibility());

        click(main, R.id.order_list, "建设工程经济精讲", R.id.item_live_action2);
        // The 18-character card keeps its first 6 and last 4 characters, and the 8 in between are
        // masked.
        waitFor(() -> text(main).contains("身份证号：110101********1234"));
        assertTrue(text(main).contains("姓名：张小启"));
        assertFalse(text(main).contains("110101199001011234"));

        click(main, R.id.order_list, "建筑施工管理", R.id.item_live_action2);
        // An unsigned order has no agreement to show, so only a toast is expected.
        waitFor(() -> "未签署协议".equals(lastToast()));
        click(main, R.id.order_list, "建筑施工管理", R.id.item_live_action);
        Intent pay = nextStarted(main);
        assertEquals(QLPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(2, pay.getIntExtra("order_id", 0));
    }

    @Test
    public void payingAsksForPaymentAndTheOrderStaysUnpaid() {
        loginDemo();
        addOrder(1);
        QLPayActivity pay = start(QLPayActivity.class, new Intent().putExtra("order_id", 2));
        pay.findViewById(R.id.pay_ali).performClick();
        // Each payment channel only creates a request for the order's price, and the order row
        // stays unpaid.
        waitFor(() -> text(pay).contains("支付宝：已生成支付请求，金额 ¥1280\n订单状态：未支付"));
        pay.findViewById(R.id.pay_wx).performClick();
        waitFor(() -> text(pay).contains("微信：已生成支付请求，金额 ¥1280\n订单状态：未支付"));
        assertEquals(0, server.find("orders", "id", "2").get("paid").getAsInt());
    }

    @Test
    public void paymentRefusesAnotherUsersOrderAndAPaidOne() {
        loginDemo();
        addOrder(2);
        QLPayActivity other = start(QLPayActivity.class, new Intent().putExtra("order_id", 2));
        other.findViewById(R.id.pay_wx).performClick();
        // Another user's order is refused with the same toast as a missing one.
        waitFor(() -> "订单不存在".equals(lastToast()));
        // Order 1 is seeded as paid, so paying it again is refused.
        QLPayActivity paid = start(QLPayActivity.class, new Intent().putExtra("order_id", 1));
        paid.findViewById(R.id.pay_ali).performClick();
        waitFor(() -> "订单已支付".equals(lastToast()));
    }

    @Test
    public void signingNeedsAnEighteenCharacterCardThenTheAgreementShows() {
        loginDemo();
        addOrder(1);
        AgreementActivity sign = start(AgreementActivity.class, new Intent().putExtra("order_id", 2));
        ((EditText) sign.findViewById(R.id.agreement_name)).setText("张三");
        ((EditText) sign.findViewById(R.id.agreement_card)).setText("11010119900101123");
        sign.findViewById(R.id.agreement_submit).performClick();
        // A 17-character card is refused and the screen stays open, while 18 characters ending in
        // X are accepted and the screen finishes.
        waitFor(() -> "身份证号应为18位".equals(lastToast()));
        assertFalse(sign.isFinishing());
        ((EditText) sign.findViewById(R.id.agreement_card)).setText("11010119900101123X");
        sign.findViewById(R.id.agreement_submit).performClick();
        waitFor(() -> "签署成功".equals(lastToast()) && sign.isFinishing());

        MainActivity live = liveTab();
        waitFor(() -> text(live).contains("一级建造师 · 公开课"));
        settle();
        // Once the order is signed, opening the live tab must start no agreement screen.
        assertNull(nextStarted(live));
        MainActivity main = host(new QLOrderFragment());
        click(main, R.id.order_list, "建筑施工管理", R.id.item_live_action2);
        waitFor(() -> text(main).contains("身份证号：110101********123X"));
    }
}
