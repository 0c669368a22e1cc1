/*
 * Checks the study record screen, with its history paging and daily totals, and the
 * collected-course screens. Playback from these screens passes a purchase check before the player
 * opens. Because a reply decides whether a screen starts, starts are awaited through opened, which
 * also keeps the intent in started for the assertions.
 */
package io.dcloud.qiliang.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonParser;
import io.dcloud.qiliang.R;
import io.dcloud.qiliang.ScreenTestBase;
import io.dcloud.qiliang.activity.scourse.QLCollectCourseActiity;
import io.dcloud.qiliang.activity.scourse.QLCollectCourseListActivity;
import io.dcloud.qiliang.activity.scourse.QLCourseRecordActivity;
import io.dcloud.qiliang.activity.video.NewSpeedPlayActivity;

import java.time.LocalDate;

import org.junit.Test;

public class RecordTest extends ScreenTestBase {

    /**
     * Set on each opened call, including to null when nothing was started.
     */
    private Intent started;

    /** Keeps the screen the activity opened last, once a reply has opened one. */
    private Intent opened(Activity activity) {
        started = nextStarted(activity);
        return started;
    }

    private static void assertPlays(Intent intent, int vid, String url) {
        assertEquals(NewSpeedPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(vid, intent.getIntExtra("vid", 0));
        assertEquals(url, intent.getStringExtra("url"));
    }

    @Test
    public void recordsShowTimeHistoryAndTrackAndPlayOnlyEnabledCourses() {
        loginDemo();
        // Adds 600 seconds for video 3 of course 1 today, giving 10 minutes today and 62 overall:
        // the user's earlier 52 plus these 10.
        server.table("records").add(JsonParser.parseString("{\"id\": 5, \"uid\": 1, \"cid\": 1, \"vid\": 3, \"duration\": 600, \"time\": \""
                + LocalDate.now() + " 08:00\"}"));
        QLCourseRecordActivity records = start(QLCourseRecordActivity.class);
        waitFor(() -> text(records).contains("今日学习 10 分钟 · 累计学习 62 分钟") && text(records).contains("1.1 利息的计算"));
        String shown = text(records);
        // History is newest first, so today's record leads.
        assertTrue(shown.indexOf("2.1 评价指标") < shown.indexOf("1.1 流水施工") && shown.indexOf("1.1 流水施工") < shown.indexOf("1.1 利息的计算"));
        ListView history = records.findViewById(R.id.list);
        history.performItemClick(null, 0, 0);
        waitFor(() -> opened(records) != null);
        assertPlays(started, 3, "http://media.example/v/3.mp4");
        // Row 1 is a course the user has not bought, so only a toast follows, and settle confirms
        // nothing opens.
        history.performItemClick(null, 1, 0);
        waitFor(() -> "请先购买课程".equals(lastToast()));
        settle();
        assertNull(nextStarted(records));
        records.findViewById(R.id.tabs_second).performClick();
        // The second tab lists minutes per day, including today's 10.
        waitFor(() -> text(records).contains("2026-12-16  学习 26 分钟") && text(records).contains(LocalDate.now() + "  学习 10 分钟"));
    }

    @Test
    public void historyPagesByTen() {
        loginDemo();
        for (int i = 10; i < 20; i++) {
            // Ten one-minute records at hours 0 to 9 of one day; with the user's other records
            // that makes 14, a page of 10 and then 4.
            server.table("records").add(JsonParser.parseString("{\"id\": " + i + ", \"uid\": 1, \"cid\": 2, \"vid\": 4, \"duration\": 60, \"time\": \"2026-12-17 0" + (i - 10) + ":00\"}"));
        }
        QLCourseRecordActivity records = start(QLCourseRecordActivity.class);
        ListView history = records.findViewById(R.id.list);
        waitFor(() -> history.getAdapter().getCount() == 10);
        records.findViewById(R.id.list_button).performClick();
        waitFor(() -> history.getAdapter().getCount() == 14);
    }

    @Test
    public void collectionsByProjectPlayThroughTheCheck() {
        loginDemo();
        QLCollectCourseActiity collections = start(QLCollectCourseActiity.class);
        waitFor(() -> text(collections).contains("一级建造师 · 收藏 2 门课程") && text(collections).contains("课程（3）"));
        // The project list is the first child of tabs_container.
        ListView projects = (ListView) ((ViewGroup) collections.findViewById(R.id.tabs_container)).getChildAt(0);
        projects.performItemClick(null, 0, 0);
        Intent open = nextStarted(collections);
        assertEquals(QLCollectCourseListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("pid", 0));

        QLCollectCourseListActivity paid = start(QLCollectCourseListActivity.class, open);
        waitFor(() -> text(paid).contains("建设工程经济精讲") && text(paid).contains("建设工程法规基础"));
        ((ListView) paid.findViewById(R.id.list)).performItemClick(null, 0, 0);
        waitFor(() -> opened(paid) != null);
        assertPlays(started, 1, "http://media.example/v/1.mp4");
        // A player opened from the collection list is told the course is already collected.
        assertTrue(started.getBooleanExtra("collected", false));

        QLCollectCourseListActivity unpaid = start(QLCollectCourseListActivity.class, new Intent().putExtra("pid", 2));
        waitFor(() -> text(unpaid).contains("建筑施工管理"));
        ((ListView) unpaid.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // Project 2 is unpaid, so the check refuses with a toast.
        waitFor(() -> "请先购买课程".equals(lastToast()));
        settle();
        assertNull(nextStarted(unpaid));
    }
}
