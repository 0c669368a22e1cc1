/*
 * Drives the live tab of MainActivity, and the presenters behind it, against the rows of the test
 * server. It checks what is listed per project and per sub-tab, that stopping a presenter silences
 * its callbacks, and that sign-up, playback and the agreement prompt follow the order rows. Each
 * test logs in, acts through views and then uses waitFor until the expected text, toast or started
 * activity appears. Tests switch orders between paid and unpaid by editing server rows directly.
 */
package io.dcloud.qiliang.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;

import io.dcloud.qiliang.MainActivity;
import io.dcloud.qiliang.R;
import io.dcloud.qiliang.activity.AgreementActivity;
import io.dcloud.qiliang.activity.video.NewSpeedPlayActivity;
import io.dcloud.qiliang.adapter.live.QLLiveTwoAdapter;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.fragment.course.QLLiveStreamingFragment;
import io.dcloud.qiliang.fragment.livestreaming.QLLiveFragment;
import io.dcloud.qiliang.presenter.LivePresenter.LiveDirePresenter;
import io.dcloud.qiliang.presenter.NewPresenter.NewLivePresenter;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LiveTabTest extends LiveTestBase {

    @Test
    public void liveTabShowsUserProjectsLivesAndPlaybacks() {
        loginDemo();
        MainActivity main = liveTab();
        waitFor(() -> text(main).contains("经济冲刺直播") && text(main).contains("一级建造师 · 公开课")
                && text(main).contains("法规备考公开课") && text(main.findViewById(R.id.live_nick)).equals("小启\n"));
        // The coming live shows the date COMING because moveComingLivesAhead rewrites its start to
        // that date and keeps everything after the first ten characters, so the seeded time still
        // shows.
        assertTrue(text(main).contains("王老师 · " + COMING + " 19:00 · ¥1980"));
        // This title belongs to a playback, which must not appear on the default sub-tab.
        assertFalse(text(main).contains("经济真题串讲"));

        RadioGroup projects = main.findViewById(R.id.live_projects);
        // Picking the second project and the playback tab must replace the list, so the first
        // project's live is expected to be gone.
        projects.getChildAt(1).performClick();
        ((RadioGroup) main.findViewById(R.id.live_tabs)).check(R.id.live_tab_back);
        waitFor(() -> text(main).contains("二级建造师 · 直播回看") && text(main).contains("施工管理直播"));
        assertFalse(text(main).contains("经济冲刺直播"));

        projects.getChildAt(0).performClick();
        ((RadioGroup) main.findViewById(R.id.live_tabs)).check(R.id.live_tab_time);
        waitFor(() -> text(main).contains("2026-12-05\n法规公开课"));
        // On the time tab, the later-dated live must be listed above the earlier one.
        assertTrue(text(main).indexOf("2026-12-05") < text(main).indexOf("2026-12-01\n经济真题串讲"));

        ((RadioGroup) main.findViewById(R.id.live_tabs)).check(R.id.live_tab_course);
        waitFor(() -> text(main).contains("建设工程经济精讲\n经济真题串讲"));
        // Only lives grouped under a course title show on the course tab, so the open class listed
        // on the time tab must not appear.
        assertFalse(text(main).contains("法规公开课"));
    }

    @Test
    public void stoppingTheLiveTabAndItsRowsDropsEveryRequestTheyStarted() {
        loginDemo();
        // Counts every onScuess call from either view, and the test passes only if none arrives.
        AtomicInteger answers = new AtomicInteger();
        NewLivePresenter tab = new NewLivePresenter(new QLLiveFragment() {
            @Override
            public void onScuess(Object o) {
                answers.incrementAndGet();
            }
        });
        tab.openproject(BaseApp.headers());
        tab.update(BaseApp.headers(), new HashMap<>());
        // The presenter is stopped right after both requests start, before any answer can come
        // back.
        tab.stop();
        LiveDirePresenter rows = new LiveDirePresenter(new QLLiveTwoAdapter(RuntimeEnvironment.getApplication()) {
            @Override
            public void onScuess(Object o) {
                answers.incrementAndGet();
            }
        });
        rows.postCode(BaseApp.headers());
        // Two requests in flight check that stop drops each of them, not just the latest one.
        rows.postCode(BaseApp.headers());
        rows.stop();
        settle();
        assertEquals(0, answers.get());
    }

    @Test
    public void signUpOrdersTheLiveOnceAndTheCourseTabListSignsUpToo() {
        loginDemo();
        MainActivity main = liveTab();
        // Signing up from the main list records the logged-in user's phone on an unpaid order.
        click(main, R.id.live_list, "法规备考公开课", R.id.item_live_action);
        waitFor(() -> "报名成功".equals(lastToast()));
        assertEquals("13800000000", server.find("orders", "lid", "4").get("phone").getAsString());
        assertEquals(0, server.find("orders", "lid", "4").get("paid").getAsInt());
        // Tapping the same live again from the child list must not order it twice, so a different
        // toast is expected.
        click(main, R.id.live_child_list, "法规备考公开课", R.id.item_live_action);
        waitFor(() -> "已下单".equals(lastToast()));

        // Removing the order lets the course fragment, hosted on its own, sign up for the same
        // live again.
        server.table("orders").remove(server.find("orders", "lid", "4"));
        MainActivity course = host(new QLLiveStreamingFragment());
        waitFor(() -> text(course).contains("经济冲刺直播"));
        click(course, R.id.live_child_list, "法规备考公开课", R.id.item_live_action);
        waitFor(() -> "报名成功".equals(lastToast()) && server.find("orders", "lid", "4") != null);
    }

    @Test
    public void playbackPlaysOnlyWhatTheServerGaveAUrlFor() {
        loginDemo();
        MainActivity main = liveTab();
        waitFor(() -> text(main).contains("一级建造师 · 公开课"));
        ((RadioGroup) main.findViewById(R.id.live_tabs)).check(R.id.live_tab_back);
        // A button of 0 makes click tap the row itself, which starts the player for a playback.
        click(main, R.id.live_child_list, "经济真题串讲", 0);
        waitFor(() -> shadowNext(main) != null);
        Intent play = lastIntent;
        assertEquals(NewSpeedPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://media.example/live/1.m3u8", play.getStringExtra("url"));
        assertEquals(1, play.getIntExtra("cid", 0));
        assertEquals("经济真题串讲", play.getStringExtra("title"));

        // Making order 1 unpaid removes the course purchase, so the same playback must give the
        // buy-first toast and start nothing.
        server.find("orders", "id", "1").addProperty("paid", 0);
        ((RadioGroup) main.findViewById(R.id.live_tabs)).check(R.id.live_tab_time);
        click(main, R.id.live_child_list, "经济真题串讲", 0);
        waitFor(() -> "请先购买课程".equals(lastToast()));
        assertNull(nextStarted(main));
    }

    @Test
    public void unsignedOrderOpensTheAgreementAndNoBoughtCourseGivesNoPlaybacks() {
        loginDemo();
        addOrder(1);
        // The added order is expected to get id 2 and to have no agreement; order 1 is made
        // unpaid, so no course is bought.
        server.find("orders", "id", "1").addProperty("paid", 0);
        MainActivity main = liveTab();
        // Just opening the live tab must start AgreementActivity for the unsigned order.
        waitFor(() -> shadowNext(main) != null);
        assertEquals(AgreementActivity.class.getName(), lastIntent.getComponent().getClassName());
        assertEquals(2, lastIntent.getIntExtra("order_id", 0));
        waitFor(() -> text(main).contains("一级建造师 · 公开课"));
        ((RadioGroup) main.findViewById(R.id.live_tabs)).check(R.id.live_tab_course);
        waitFor(() -> "加载失败".equals(lastToast()));
    }

    /**
     * A waitFor condition can only return a boolean, so the intent it finds is kept here for later
     * checks.
     */
    private Intent lastIntent;

    /**
     * A null result leaves lastIntent as it was.
     */
    private Intent shadowNext(MainActivity main) {
        Intent next = nextStarted(main);
        if (next != null) {
            lastIntent = next;
        }
        return next;
    }
}
