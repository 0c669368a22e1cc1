/*
 * Drives the sign-in, registration, password and account-removal screens end to end against the
 * test server that ScreenTestBase exposes as server. Each test types into fields and taps views by
 * id. It then checks the screen the activity started next, the last toast or the visible text, and
 * the user and sms_codes rows the server holds along with the token BaseApp keeps. Verification
 * codes are never guessed: smsCode reads the code the server recorded for the phone, so the
 * get-code tap must come first.
 */
package io.dcloud.qiliang.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import io.dcloud.qiliang.MainActivity;
import io.dcloud.qiliang.R;
import io.dcloud.qiliang.ScreenTestBase;
import io.dcloud.qiliang.activity.login.QLInterestedActivity;
import io.dcloud.qiliang.activity.login.QLLoginActivity;
import io.dcloud.qiliang.activity.login.QLPwsForgetActivity;
import io.dcloud.qiliang.activity.login.QLRegisterActivity;
import io.dcloud.qiliang.activity.my.AccountCancellationActivity;
import io.dcloud.qiliang.activity.my.QLUpdatePwsActivity;
import io.dcloud.qiliang.base.BaseApp;

import org.junit.Test;

public class AccountTest extends ScreenTestBase {

    /**
     * Replaces the text of the EditText with this id; an id naming another kind of view fails with
     * a ClassCastException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for the screen to open another and tells which. */
    private static String opened(Activity a) {
        // A one-slot array lets the lambda store the intent; the wait ends on the first non-null
        // one, which needs an explicit component for the class name.
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        return next[0].getComponent().getClassName();
    }

    private String smsCode(String phone) {
        // The code row exists only once the get-code request has reached the server, so the wait
        // must come before the lookup below.
        waitFor(() -> server.find("sms_codes", "phone", phone) != null);
        return server.find("sms_codes", "phone", phone).get("code").getAsString();
    }

    /**
     * Returns the class name of whatever screen the login reply opens, and blocks until one is
     * started.
     */
    private String login(Activity a, String phone, String password) {
        type(a, R.id.login_phone, phone);
        type(a, R.id.login_password, password);
        click(a, R.id.login_submit);
        return opened(a);
    }

    @Test
    public void logInKeepsTheTokenAndOpensMain() {
        QLLoginActivity a = start(QLLoginActivity.class);
        assertEquals(MainActivity.class.getName(), login(a, DEMO_PHONE, "123456"));
        // The kept token must be the exact one the server holds for the user, not just any
        // non-empty value.
        assertEquals(server.find("users", "phone", DEMO_PHONE).get("token").getAsString(), BaseApp.getToken());
    }

    @Test
    public void registerSetsThePasswordAndOpensInterests() {
        QLRegisterActivity a = start(QLRegisterActivity.class);
        type(a, R.id.sms_phone, "13900000001");
        click(a, R.id.sms_get_code);
        type(a, R.id.sms_code, smsCode("13900000001"));
        type(a, R.id.sms_password, "abcdef");
        click(a, R.id.sms_submit);
        assertEquals(QLInterestedActivity.class.getName(), opened(a));
        JsonObject user = server.find("users", "phone", "13900000001");
        assertEquals("abcdef", user.get("password").getAsString());
        assertEquals(user.get("token").getAsString(), BaseApp.getToken());
    }

    @Test
    public void forgotPasswordShowsTheCodeWasSentAndLogsIn() {
        QLPwsForgetActivity a = start(QLPwsForgetActivity.class);
        type(a, R.id.sms_phone, DEMO_PHONE);
        click(a, R.id.sms_get_code);
        // The sent-code notice is awaited first, so the screen itself must report the send, not
        // only the server.
        waitFor(() -> text(a).contains("验证码已发送"));
        type(a, R.id.sms_code, smsCode(DEMO_PHONE));
        type(a, R.id.sms_password, "654321");
        click(a, R.id.sms_submit);
        assertEquals(MainActivity.class.getName(), opened(a));
        assertEquals("654321", server.find("users", "phone", DEMO_PHONE).get("password").getAsString());
    }

    @Test
    public void changePasswordShowsTheMsgAndCloses() {
        // DEMO_PHONE showing on the Mine tab means the profile has loaded before its password
        // entry is tapped.
        loginDemo();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_mine);
        waitFor(() -> text(main).contains(DEMO_PHONE));
        click(main, R.id.mine_pws);
        // The intent main fired is started by hand; no phone is typed, so the code goes to the
        // signed-in user's phone.
        QLUpdatePwsActivity a = start(QLUpdatePwsActivity.class, nextStarted(main));
        click(a, R.id.sms_get_code);
        type(a, R.id.sms_code, smsCode(DEMO_PHONE));
        type(a, R.id.sms_password, "112233");
        click(a, R.id.sms_submit);
        // Success closes the screen instead of opening another, so the wait is on isFinishing
        // rather than a started intent.
        waitFor(a::isFinishing);
        assertEquals("密码设置成功", lastToast());
        assertEquals("112233", server.find("users", "phone", DEMO_PHONE).get("password").getAsString());
    }

    @Test
    public void tickedInterestsAreLikedThenMainOpens() {
        // Clearing like_pid leaves only this test's ticks in the stored list.
        loginDemo().addProperty("like_pid", "");
        QLInterestedActivity a = start(QLInterestedActivity.class);
        ListView list = a.findViewById(R.id.interest_list);
        waitFor(() -> text(a).contains("消防工程师"));
        // Row 2 is ticked before row 0, yet the stored list is the ascending "1,3", so tick order
        // does not matter.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        click(a, R.id.interest_submit);
        assertEquals(MainActivity.class.getName(), opened(a));
        assertEquals("1,3", server.find("users", "phone", DEMO_PHONE).get("like_pid").getAsString());
    }

    @Test
    public void cancelRemovesTheUserAndOpensLogin() {
        loginDemo();
        AccountCancellationActivity a = start(AccountCancellationActivity.class);
        click(a, R.id.cancel_account);
        assertEquals(QLLoginActivity.class.getName(), opened(a));
        // Cancellation leaves an empty token rather than null.
        assertEquals("", BaseApp.getToken());
        assertNull(server.find("users", "phone", DEMO_PHONE));
    }

    @Test
    public void loginRules() {
        QLLoginActivity a = start(QLLoginActivity.class);
        click(a, R.id.login_submit);
        assertEquals("请输入手机号和密码", lastToast());
        type(a, R.id.login_phone, "13900000002");
        type(a, R.id.login_password, "123456");
        click(a, R.id.login_submit);
        // An unregistered phone gets an inline notice with a register link instead of a toast.
        waitFor(() -> text(a).contains("该手机号未注册"));
        click(a, R.id.login_offer_register);
        assertEquals(QLRegisterActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        type(a, R.id.login_phone, DEMO_PHONE);
        type(a, R.id.login_password, "wrong1");
        click(a, R.id.login_submit);
        waitFor(() -> "手机号或密码错误".equals(lastToast()));
        // A wrong password for a known phone only toasts: the unregistered notice is hidden and
        // nothing opens.
        assertEquals(View.GONE, a.findViewById(R.id.login_unregistered).getVisibility());
        assertNull(nextStarted(a));
    }

    @Test
    public void codesGoOnlyToTheRightPhonesAndMustMatch() {
        QLRegisterActivity register = start(QLRegisterActivity.class);
        type(register, R.id.sms_phone, DEMO_PHONE);
        click(register, R.id.sms_get_code);
        waitFor(() -> text(register).contains("该手机号已注册"));
        QLPwsForgetActivity forget = start(QLPwsForgetActivity.class);
        type(forget, R.id.sms_phone, "13900000003");
        click(forget, R.id.sms_get_code);
        waitFor(() -> text(forget).contains("该手机号未注册"));
        // settle lets late requests land before checking that neither refused phone got any code
        // row.
        settle();
        assertTrue(server.where("sms_codes", row -> true).isEmpty());
        type(forget, R.id.sms_phone, DEMO_PHONE);
        click(forget, R.id.sms_get_code);
        String code = smsCode(DEMO_PHONE);
        // Types 0000 unless the real code is 0000, then 0001, so the typed code always differs
        // from the stored one.
        type(forget, R.id.sms_code, code.equals("0000") ? "0001" : "0000");
        type(forget, R.id.sms_password, "654321");
        click(forget, R.id.sms_submit);
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertEquals("123456", server.find("users", "phone", DEMO_PHONE).get("password").getAsString());
    }

    @Test
    public void nothingTickedSendsNothing() {
        loginDemo();
        QLInterestedActivity a = start(QLInterestedActivity.class);
        waitFor(() -> text(a).contains("消防工程师"));
        click(a, R.id.interest_submit);
        settle();
        assertEquals("请选择感兴趣的项目", lastToast());
        assertNull(nextStarted(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void cancelWithAStaleTokenGoesToLogin() {
        // A token the server does not know: the screen toasts, returns to login, and the user row
        // stays.
        BaseApp.setToken("gone");
        AccountCancellationActivity a = start(AccountCancellationActivity.class);
        click(a, R.id.cancel_account);
        assertEquals(QLLoginActivity.class.getName(), opened(a));
        assertEquals("登录已失效", lastToast());
        assertTrue(server.find("users", "phone", DEMO_PHONE) != null);
    }
}
