/*
 * Exercises the course home and the screens it leads to: project lists and following, a course's
 * catalogue, the video player, and handouts. Tests seed or change server rows, start screens and
 * wait for the expected text. They then click list items or buttons and check the started intent,
 * mostly a NewSpeedPlayActivity launch with a url extra, or the rows the server now holds.
 * ActivityController is used where a test drives an activity through pause, stop and restart.
 */
package io.dcloud.qiliang.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;

import backend.Routes;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.dcloud.qiliang.MainActivity;
import io.dcloud.qiliang.R;
import io.dcloud.qiliang.ScreenTestBase;
import io.dcloud.qiliang.activity.AgreementActivity;
import io.dcloud.qiliang.activity.jiangyi.NewJiangYiActivity;
import io.dcloud.qiliang.activity.scourse.QLAuditionAllProjectActivity;
import io.dcloud.qiliang.activity.scourse.QLCopySowCatalogueActivity;
import io.dcloud.qiliang.activity.scourse.QLStuHaveBuyActivity;
import io.dcloud.qiliang.activity.scourse.QLStudentAllProjectActivity;
import io.dcloud.qiliang.activity.video.NewSpeedPlayActivity;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CourseTabTest extends ScreenTestBase {

    private static Intent course(int cid) {
        // Names a course by the cid extra, which the catalogue and handout screens read.
        return new Intent().putExtra("cid", cid);
    }

    private static void assertPlays(Intent intent, String url) {
        // The player is expected to receive the video address in the url extra.
        assertEquals(NewSpeedPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    @Test
    public void homeShowsTheChosenProjectAndSwitches() {
        loginDemo();
        // Moves the user's last study day to yesterday relative to the real clock, so the expected
        // streak text holds whatever day the test runs.
        server.find("study_days", "uid", "1").addProperty("day", LocalDate.now().minusDays(1).toString());
        MainActivity main = start(MainActivity.class);
        // These texts come from separate parts of the home, so all are awaited together.
        waitFor(() -> text(main).contains("建设工程经济精讲") && text(main).contains("1.1 利息的计算")
                && text(main).contains("连续学习4天") && text(main).contains("累计 52 分钟") && text(main).contains("提示：点项目名切换项目"));
        RadioGroup projects = main.findViewById(R.id.course_projects);
        projects.getChildAt(1).performClick();
        // The course home and its course tab both reload: wait until neither shows the first project's courses.
        waitFor(() -> text(main).contains("建筑施工管理") && text(main).contains("1.1 流水施工") && !text(main).contains("建设工程经济精讲"));
        ((ListView) main.findViewById(R.id.course_trials)).performItemClick(null, 0, 0);
        // The first trial of the second project plays video 5.
        assertPlays(nextStarted(main), "http://media.example/v/5.mp4");
    }

    @Test
    public void anUnsignedOrderOpensTheAgreement() {
        loginDemo();
        // A paid course order 2 for user 1 with no signed agreement; the main screen then toasts
        // and opens the agreement for order 2.
        server.table("orders").add(JsonParser.parseString("{\"id\": 2, \"uid\": 1, \"type\": \"course\", \"cid\": 3, \"lid\": 0, "
                + "\"pid\": 2, \"name\": \"建筑施工管理\", \"price\": 1280, \"paid\": 1, \"time\": \"2026-12-01 10:00\"}"));
        MainActivity main = start(MainActivity.class);
        waitFor(() -> "请先签署协议".equals(lastToast()));
        Intent sign = nextStarted(main);
        assertEquals(AgreementActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(2, sign.getIntExtra("order_id", 0));
    }

    @Test
    public void projectListsAndFollowing() {
        JsonObject user = loginDemo();
        QLStudentAllProjectActivity all = start(QLStudentAllProjectActivity.class);
        // The full list marks each project bought or not, while the bought list shows only the
        // first.
        waitFor(() -> text(all).contains("一级建造师 · 已购") && text(all).contains("二级建造师 · 未购"));
        QLStuHaveBuyActivity bought = start(QLStuHaveBuyActivity.class);
        waitFor(() -> text(bought).contains("一级建造师"));
        assertFalse(text(bought).contains("二级建造师"));
        QLAuditionAllProjectActivity audition = start(QLAuditionAllProjectActivity.class);
        waitFor(() -> text(audition).contains("消防工程师"));
        ListView list = audition.findViewById(R.id.list);
        // Presses the follow button inside row 2's view, built through the adapter.
        list.getAdapter().getView(2, null, list).findViewById(R.id.project_follow).performClick();
        waitFor(() -> text(audition).contains("已关注"));
        // The user's stored liked list now holds project 3.
        assertTrue(Routes.likedIds(user).contains("3"));
    }

    @Test
    public void noBoughtProjectSaysSo() {
        loginDemo();
        // An empty orders table leaves no project bought.
        server.db.add("orders", new JsonArray());
        QLStuHaveBuyActivity bought = start(QLStuHaveBuyActivity.class);
        waitFor(() -> text(bought).contains("还没有已购项目"));
    }

    @Test
    public void catalogueOfAPaidCoursePlaysVideosAndPlaybacks() {
        loginDemo();
        QLCopySowCatalogueActivity catalogue = start(QLCopySowCatalogueActivity.class, course(1));
        waitFor(() -> text(catalogue).contains("第二章 经济效果评价（1节）") && text(catalogue).contains("2.1 评价指标")
                && text(catalogue).contains("经济冲刺直播") && text(catalogue).contains("回放 · 经济真题串讲"));
        // Course 1 is paid, so no video carries the unpaid label.
        assertFalse(text(catalogue).contains("未购买"));
        ((ListView) catalogue.findViewById(R.id.catalogue_videos)).performItemClick(null, 2, 0);
        assertPlays(nextStarted(catalogue), "http://media.example/v/3.mp4");
        ((ListView) catalogue.findViewById(R.id.lesson_backs)).performItemClick(null, 0, 0);
        Intent playback = nextStarted(catalogue);
        assertPlays(playback, "http://media.example/live/1.m3u8");
        // getIntExtra would give -1 if the extra were absent, so 0 shows the playback intent
        // carries an explicit vid of 0.
        assertEquals(0, playback.getIntExtra("vid", -1));
        catalogue.findViewById(R.id.catalogue_handout).performClick();
        Intent handouts = nextStarted(catalogue);
        assertEquals(NewJiangYiActivity.class.getName(), handouts.getComponent().getClassName());
        // The handout screen gets the same cid the catalogue was opened with.
        assertEquals(1, handouts.getIntExtra("cid", 0));
    }

    @Test
    public void unpaidVideosAndPlaybacksOpenNothing() {
        loginDemo();
        QLCopySowCatalogueActivity catalogue = start(QLCopySowCatalogueActivity.class, course(3));
        // Course 3 is unpaid: video 1 is marked and refused with a toast, playbacks open nothing,
        // while video 0 still plays.
        waitFor(() -> text(catalogue).contains("1.2 网络计划 · 21分钟 · 未购买") && text(catalogue).contains("回放 · 施工管理直播"));
        ((ListView) catalogue.findViewById(R.id.catalogue_videos)).performItemClick(null, 1, 0);
        assertEquals("请先购买课程", lastToast());
        ((ListView) catalogue.findViewById(R.id.lesson_backs)).performItemClick(null, 0, 0);
        assertNull(nextStarted(catalogue));
        ((ListView) catalogue.findViewById(R.id.catalogue_videos)).performItemClick(null, 0, 0);
        assertPlays(nextStarted(catalogue), "http://media.example/v/5.mp4");
    }

    @Test
    public void playerCountsTheDayCollectsAndKeepsTheRecord() {
        loginDemo();
        // Built through a controller so the test can pause it later, after which the watched-time
        // record reaches the server.
        ActivityController<NewSpeedPlayActivity> controller = Robolectric.buildActivity(NewSpeedPlayActivity.class,
                new Intent().putExtra("cid", 4).putExtra("vid", 7).putExtra("url", "http://media.example/v/7.mp4").putExtra("title", "1.1 燃烧条件")).setup();
        NewSpeedPlayActivity play = controller.get();
        // Opening the player stamps today as the user's study day.
        waitFor(() -> server.find("study_days", "uid", "1").get("day").getAsString().equals(LocalDate.now().toString()));
        View collect = play.findViewById(R.id.play_collect);
        collect.performClick();
        waitFor(() -> text(play).contains("已收藏") && server.find("collections", "cid", "4") != null);
        collect.performClick();
        // The label flips back at once, while the server row goes away asynchronously.
        assertEquals("收藏", ((Button) collect).getText().toString());
        waitFor(() -> server.find("collections", "cid", "4") == null);
        // Moves the main looper clock 300 seconds on; finishing and pausing then sends a record
        // whose duration is exactly those 300 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        play.finish();
        controller.pause();
        waitFor(() -> server.find("records", "vid", "7") != null);
        assertEquals(300, server.find("records", "vid", "7").get("duration").getAsInt());
        // A course collected before opens from its catalogue as 已收藏, and one tap removes it.
        QLCopySowCatalogueActivity catalogue = start(QLCopySowCatalogueActivity.class, course(1));
        waitFor(() -> text(catalogue).contains("第二章 经济效果评价（1节）") && text(catalogue).contains("2.1 评价指标"));
        ((ListView) catalogue.findViewById(R.id.catalogue_videos)).performItemClick(null, 0, 0);
        // The catalogue's intent is started as-is, so the player shows the collected state the
        // catalogue supplied.
        Button again = start(NewSpeedPlayActivity.class, nextStarted(catalogue)).findViewById(R.id.play_collect);
        assertEquals("已收藏", again.getText().toString());
        again.performClick();
        waitFor(() -> server.find("collections", "cid", "1") == null);
        // Collected in the player, the course opens as 已收藏 from the same catalogue once the user is back there.
        ActivityController<QLCopySowCatalogueActivity> back = Robolectric.buildActivity(QLCopySowCatalogueActivity.class, course(4)).setup();
        ListView videos = back.get().findViewById(R.id.catalogue_videos);
        waitFor(() -> text(videos).contains("1.1 燃烧条件") && text(back.get()).contains("第一章 燃烧基础（1节）"));
        videos.performItemClick(null, 0, 0);
        Button first = start(NewSpeedPlayActivity.class, nextStarted(back.get())).findViewById(R.id.play_collect);
        first.performClick();
        waitFor(() -> server.find("collections", "cid", "4") != null);
        // Brings the catalogue back to the foreground; its reload arrives asynchronously, so the
        // loop below keeps tapping until the intent carries collected true.
        back.pause().stop().restart().start().resume();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            videos.performItemClick(null, 0, 0);
            next[0] = nextStarted(back.get());
            return next[0].getBooleanExtra("collected", false);
        });
        Button later = start(NewSpeedPlayActivity.class, next[0]).findViewById(R.id.play_collect);
        assertEquals("已收藏", later.getText().toString());
    }

    @Test
    public void handoutsLoadFifteenAPageAndStopAtTheLast() {
        loginDemo();
        // Sixteen handouts, ids 10 to 25, for course 1; with the seeded ones the total is 19, a
        // page of 15 and then 4.
        for (int i = 10; i < 26; i++) {
            server.table("handouts").add(JsonParser.parseString("{\"id\": " + i + ", \"cid\": 1, \"name\": \"补充讲义" + i + "\", \"url\": \"\", \"time\": \"2026-12-01\"}"));
        }
        NewJiangYiActivity handouts = start(NewJiangYiActivity.class, course(1));
        ListView list = handouts.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 15);
        View more = handouts.findViewById(R.id.list_button);
        more.performClick();
        waitFor(() -> list.getAdapter().getCount() == 19);
        assertTrue(text(handouts).contains("补充讲义25"));
        more.performClick();
        settle();
        // Pressing more past the last page leaves the count at 19.
        assertEquals(19, list.getAdapter().getCount());
    }
}
