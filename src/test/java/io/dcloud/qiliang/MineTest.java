/*
 * Covers the profile tab and the screens reached from it. Each test drives real activities against
 * the stub server, then checks both the screen text and the server's tables. type, clickRow and
 * pick play the user's input; pick answers the screen's picture request with a registered content
 * stream. Tests that come back to a list screen keep its ActivityController, so that pause and
 * resume can make the list reload. mineTab marks today as studied before start, so the profile's
 * day count stays at the seeded value.
 */
package io.dcloud.qiliang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import io.dcloud.qiliang.activity.AboutActivity;
import io.dcloud.qiliang.activity.my.EditAddressActivity;
import io.dcloud.qiliang.activity.my.MyAddressActivity;
import io.dcloud.qiliang.activity.my.MyTeacherActivity;
import io.dcloud.qiliang.activity.my.QLFeedActivity;
import io.dcloud.qiliang.activity.my.QLFeedListActivity;
import io.dcloud.qiliang.activity.my.QLInformationActivity;
import io.dcloud.qiliang.activity.my.QLInformationListActivity;
import io.dcloud.qiliang.activity.my.QLNickActivity;
import io.dcloud.qiliang.activity.my.UpdateInfoActivity;
import io.dcloud.qiliang.activity.zxing.activity.CaptureActivity;
import io.dcloud.qiliang.activity.zxing.activity.ScannerSureActivity;
import io.dcloud.qiliang.fragment.newmy.QLOrderFragment;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MineTest extends ScreenTestBase {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Clicks by position with no row view and id 0, which is enough to reach the list's item click
     * listener.
     */
    private static void clickRow(Activity a, int row) {
        ListView list = a.findViewById(R.id.list);
        list.performItemClick(null, row, 0);
    }

    /** Picks a picture of these bytes for the screen's ACTION_GET_CONTENT. */
    private static void pick(Activity a, int pickId, byte[] bytes) {
        a.findViewById(pickId).performClick();
        // If the click starts nothing for a result, this call returns null and reading intent
        // throws.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Uri uri = Uri.parse("content://pictures/face.png");
        // With the stream registered, the screen reads exactly these bytes from the returned uri,
        // so the uploaded size equals the array length.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private MainActivity mineTab() {
        // Studied today already, so the course tab's day count leaves the profile's days as they are.
        server.find("study_days", "uid", "1").addProperty("day", LocalDate.now().toString());
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_mine).performClick();
        // Waits until the profile has loaded its day text before returning the screen.
        waitFor(() -> text(main).contains("已学习"));
        return main;
    }

    @Test
    public void mineTabShowsTheProfileAndOpensItsEntries() {
        loginDemo();
        MainActivity main = mineTab();
        // The nickname, phone and day count show as three consecutive lines.
        assertTrue(text(main).contains("小启\n13800000000\n已学习3天"));
        // mine_red becomes visible only after its own reply, hence the separate wait.
        waitFor(() -> main.findViewById(R.id.mine_red).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.mine_about).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.mine_order).performClick();
        waitFor(() -> main.getFragmentManager().findFragmentById(R.id.main_container) instanceof QLOrderFragment);
        // Opening orders pushes one back-stack entry, so going back returns to the tab.
        assertEquals(1, main.getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void newAvatarIsUploadedAndShowsOnTheMineTab() {
        JsonObject user = loginDemo();
        UpdateInfoActivity screen = start(UpdateInfoActivity.class);
        pick(screen, R.id.update_pick, new byte[]{1, 2, 3, 4, 5});
        waitFor(screen::isFinishing);
        // The stub records each upload; a size of 5 matches the five picked bytes.
        assertEquals(5, server.table("uploads").get(0).getAsJsonObject().get("size").getAsInt());
        String avatar = user.get("avatar").getAsString();
        // The stored avatar ends in the picked file's name.
        assertTrue(avatar.endsWith("/face.png"));
        MainActivity main = mineTab();
        // The avatar's url is read back through the image view's content description.
        waitFor(() -> avatar.equals(main.findViewById(R.id.mine_avatar).getContentDescription()));
    }

    @Test
    public void nicknameChanges() {
        JsonObject user = loginDemo();
        QLNickActivity screen = start(QLNickActivity.class);
        type(screen, R.id.nick_input, "阿亮");
        screen.findViewById(R.id.nick_save).performClick();
        waitFor(screen::isFinishing);
        assertEquals("修改成功", lastToast());
        // user is the server's own row, so this reads what the save wrote.
        assertEquals("阿亮", user.get("nickname").getAsString());
    }

    @Test
    public void aboutShowsTheVersionAndTheUpdate() {
        AboutActivity screen = start(AboutActivity.class);
        waitFor(() -> text(screen).contains("发现新版本 1.1.0"));
        assertTrue(text(screen).contains("当前版本 1.0.0"));
    }

    @Test
    public void aboutSaysLatestWhenTheServerHasNoVersion() {
        server.db.remove("version");
        AboutActivity screen = start(AboutActivity.class);
        waitFor(() -> text(screen).contains("已是最新版本"));
    }

    @Test
    public void teachersOfTheLikedProjects() {
        loginDemo();
        MyTeacherActivity screen = start(MyTeacherActivity.class);
        waitFor(() -> text(screen).contains("王老师"));
        assertTrue(text(screen).contains("李老师") && text(screen).contains("赵老师"));
        // A teacher who is not tied to a liked project must not appear.
        assertFalse(text(screen).contains("孙老师"));
    }

    @Test
    public void feedbackWithAPictureListsFirst() {
        loginDemo();
        QLFeedActivity screen = start(QLFeedActivity.class);
        type(screen, R.id.feed_content, "希望增加夜间模式");
        pick(screen, R.id.feed_pick, new byte[]{9, 9});
        // Waits until the picture is attached before submitting, so the feedback carries it.
        waitFor(() -> text(screen).contains("已添加图片"));
        screen.findViewById(R.id.feed_submit).performClick();
        waitFor(screen::isFinishing);
        QLFeedListActivity list = start(QLFeedListActivity.class);
        waitFor(() -> text(list).contains("希望增加夜间模式\n[图片]"));
        // The new feedback appears above the existing one.
        assertTrue(text(list).indexOf("希望增加夜间模式") < text(list).indexOf("视频能否加倍速播放"));
    }

    @Test
    public void addressesAreAddedAndDeleted() {
        loginDemo();
        // Built through a controller, so that pause and resume can reload the list after the edit
        // screen closes.
        ActivityController<MyAddressActivity> controller = Robolectric.buildActivity(MyAddressActivity.class).setup();
        MyAddressActivity screen = controller.get();
        waitFor(() -> text(screen).contains("北京市海淀区学院路1号"));
        screen.findViewById(R.id.list_button).performClick();
        // The edit screen is started with the intent the list screen fired.
        EditAddressActivity add = start(EditAddressActivity.class, nextStarted(screen));
        type(add, R.id.addr_name, "李四");
        type(add, R.id.addr_phone, "13900000000");
        type(add, R.id.addr_address, "上海市浦东新区世纪大道2号");
        add.findViewById(R.id.addr_save).performClick();
        waitFor(add::isFinishing);
        // Pausing and resuming plays the return from the edit screen, which reloads the list.
        controller.pause().resume();
        waitFor(() -> text(screen).contains("李四  13900000000\n上海市浦东新区世纪大道2号"));
        // Row 0 is the existing address, and the edit screen opens filled with it.
        clickRow(screen, 0);
        EditAddressActivity edit = start(EditAddressActivity.class, nextStarted(screen));
        assertEquals("张小启", ((EditText) edit.findViewById(R.id.addr_name)).getText().toString());
        edit.findViewById(R.id.addr_delete).performClick();
        waitFor(edit::isFinishing);
        controller.pause().resume();
        waitFor(() -> !text(screen).contains("张小启"));
    }

    @Test
    public void readingNoticesDropsTheUnreadCount() {
        loginDemo();
        ActivityController<QLInformationActivity> controller = Robolectric.buildActivity(QLInformationActivity.class).setup();
        QLInformationActivity types = controller.get();
        waitFor(() -> text(types).contains("系统通知    未读 2\n课程通知    未读 1"));
        clickRow(types, 0);
        QLInformationListActivity list = start(QLInformationListActivity.class, nextStarted(types));
        waitFor(() -> text(list).contains("题库上新") && "系统通知".contentEquals(list.getTitle()));
        // The newer notice lists above the older one.
        assertTrue(text(list).indexOf("题库上新") < text(list).indexOf("系统升级"));
        controller.pause().resume();
        // Opening the list marked both system notices read, so that count drops from 2 to 0 while
        // the course count stays at 1.
        waitFor(() -> text(types).contains("系统通知    未读 0\n课程通知    未读 1"));
    }

    @Test
    public void qrLoginIsConfirmedAndTheCodeIsUsedUp() {
        loginDemo();
        JsonObject code = server.table("qr_codes").get(0).getAsJsonObject();
        CaptureActivity capture = start(CaptureActivity.class);
        type(capture, R.id.capture_code, code.get("code").getAsString());
        capture.findViewById(R.id.capture_ok).performClick();
        waitFor(capture::isFinishing);
        ScannerSureActivity sure = start(ScannerSureActivity.class, nextStarted(capture));
        waitFor(() -> sure.findViewById(R.id.sure_ok).isEnabled());
        sure.findViewById(R.id.sure_ok).performClick();
        waitFor(sure::isFinishing);
        assertEquals("登录成功", lastToast());
        // The server's code row itself is checked, so confirming changed the stored data.
        assertEquals(2, code.get("status").getAsInt());

        CaptureActivity again = start(CaptureActivity.class);
        type(again, R.id.capture_code, code.get("code").getAsString());
        again.findViewById(R.id.capture_ok).performClick();
        waitFor(() -> "二维码已失效".equals(lastToast()));
        // A used code only shows a toast and keeps the capture screen open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void formsShowWhyNothingChanged() {
        JsonObject user = loginDemo();
        QLNickActivity nick = start(QLNickActivity.class);
        nick.findViewById(R.id.nick_save).performClick();
        // The empty nickname is rejected before any request, so the toast is there at once; settle
        // then gives any request time before the nickname is checked.
        assertEquals("请输入昵称", lastToast());
        settle();
        assertEquals("小启", user.get("nickname").getAsString());

        QLFeedActivity feed = start(QLFeedActivity.class);
        feed.findViewById(R.id.feed_submit).performClick();
        waitFor(() -> "请输入反馈内容".equals(lastToast()));
        // The feedback table keeps the one row it had before.
        assertEquals(1, server.table("feedback").size());

        JsonObject other = new JsonObject();
        other.addProperty("id", 7);
        other.addProperty("uid", 2);
        // An address with id 7 that belongs to a different user.
        server.table("addresses").add(other);
        EditAddressActivity edit = start(EditAddressActivity.class, new Intent().putExtra("id", 7));
        edit.findViewById(R.id.addr_delete).performClick();
        waitFor(() -> "地址不存在".equals(lastToast()));
        // Both rows remain: the existing address and the other user's address that the delete
        // refused.
        assertEquals(2, server.table("addresses").size());
    }

    @Test
    public void noticesLoadAPageAtATime() {
        loginDemo();
        // Ten more notices of type 2 make a full first page, so the more view shows.
        for (int i = 0; i < 10; i++) {
            JsonObject notice = new JsonObject();
            notice.addProperty("id", 10 + i);
            notice.addProperty("type", 2);
            notice.addProperty("title", "通知" + i);
            server.table("notices").add(notice);
        }
        QLInformationListActivity list = start(QLInformationListActivity.class, new Intent().putExtra("type", 2));
        View more = list.findViewById(R.id.list_button);
        waitFor(() -> more.getVisibility() == View.VISIBLE);
        assertFalse(text(list).contains("直播提醒"));
        more.performClick();
        waitFor(() -> text(list).contains("直播提醒"));
        assertEquals(View.GONE, more.getVisibility());
        // Each notice shown is marked read: the ten added plus the one on the second page make 11.
        assertEquals(11, server.table("notice_reads").size());
    }
}
