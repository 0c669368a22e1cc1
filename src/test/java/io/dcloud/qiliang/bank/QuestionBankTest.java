/*
 * Covers the question-bank tab and its screens: bought projects, chapters, the paper introduction,
 * past papers, collected and wrong questions, daily and weekly records, and topic collections.
 * Most tests sign in, start a screen through open with a pid extra, and wait for the expected
 * text. They then click rows through clickRow or read the intent the screen started. Some add rows
 * to the server's tables first, so paging and date grouping have known data, and the last test
 * checks that QLBankQuestionPresenter.stop silences requests it already started.
 */
package io.dcloud.qiliang.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import io.dcloud.qiliang.MainActivity;
import io.dcloud.qiliang.R;
import io.dcloud.qiliang.ScreenTestBase;
import io.dcloud.qiliang.activity.doexeces.ChapterPracticeActivity;
import io.dcloud.qiliang.activity.doexeces.PaperIntroduceActivity;
import io.dcloud.qiliang.activity.doexeces.PreviousPastActivity;
import io.dcloud.qiliang.activity.doexeces.QLDoCollActivity;
import io.dcloud.qiliang.activity.doexeces.QLDoRecodeActivity;
import io.dcloud.qiliang.activity.doexeces.QLHaveBuyActivity;
import io.dcloud.qiliang.activity.doexeces.QLWrongActivity;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.fragment.bank.TopicFragment;
import io.dcloud.qiliang.fragment.newmy.QLTopicCollFragment;
import io.dcloud.qiliang.presenter.question.QLBankQuestionPresenter;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class QuestionBankTest extends ScreenTestBase {

    static <T extends Activity> T open(Class<T> screen, int pid) {
        // Passes the project id under the pid extra, as every screen in these tests takes it.
        return start(screen, new Intent().putExtra("pid", pid));
    }

    static void clickRow(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.bank_list);
        // Builds the row view through the adapter and passes the position as both the position and
        // the id argument.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String tab(MainActivity main) {
        Fragment fragment = main.getFragmentManager().findFragmentById(R.id.main_container);
        // Yields an empty string while the container holds any other fragment, so waits on the
        // topic tab's text stay false until that tab is shown.
        return fragment instanceof TopicFragment ? text(fragment.getView()) : "";
    }

    @Test
    public void bankTabShowsTheChosenProjectAndOpensItsScreens() {
        loginDemo();
        MainActivity main = start(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.tab_topic);
        // The tab's requests answer in any order: wait until every part has arrived.
        waitFor(() -> tab(main).contains("继续做题：2024年一建经济真题 第3题") && tab(main).contains("发现新版本 1.1.0")
                && tab(main).contains("一级建造师（已购）") && tab(main).contains("已做试卷3套 · 做题12道 · 正确率75%")
                && tab(main).contains("一建经济模拟卷（一）\n共4题"));
        // The real-exam paper appears inside the continue line but never as a list row, which
        // would be its title followed by a line break.
        assertFalse(tab(main).contains("2024年一建经济真题\n"));
        ((RadioGroup) main.findViewById(R.id.topic_projects)).getChildAt(1).performClick();
        // Choosing the second project reloads both the stats and the paper list, and its pid of 2
        // then travels with the past-papers intent.
        waitFor(() -> tab(main).contains("已做试卷1套 · 做题2道 · 正确率50%") && tab(main).contains("二建施工管理模拟卷"));
        main.findViewById(R.id.topic_past).performClick();
        Intent next = nextStarted(main);
        assertEquals(PreviousPastActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("pid", 0));
    }

    @Test
    public void boughtProjectsListOnlyPaidOnesAndChoosingOneShowsWhereTheUserStopped() {
        loginDemo();
        QLHaveBuyActivity screen = open(QLHaveBuyActivity.class, 1);
        // Only the bought project is listed; the second project is left out.
        waitFor(() -> text(screen).contains("一级建造师\n4套试卷 · 已购"));
        assertFalse(text(screen).contains("二级建造师"));
        clickRow(screen, 0);
        // Clicking the row shows where the user stopped in that project.
        waitFor(() -> text(screen).contains("一级建造师：继续做题 2024年一建经济真题 第3题"));
    }

    @Test
    public void chaptersShowTheirQuestionCounts() {
        loginDemo();
        ChapterPracticeActivity screen = open(ChapterPracticeActivity.class, 1);
        waitFor(() -> text(screen).contains("第三章 法律体系\n共3题"));
        assertTrue(text(screen).contains("第一章 资金时间价值\n共4题"));
        assertFalse(text(screen).contains("施工组织"));
    }

    @Test
    public void introductionCountsPapersAndQuestionsPerType() {
        loginDemo();
        PaperIntroduceActivity screen = open(PaperIntroduceActivity.class, 1);
        // Counts are split by paper type: two mock papers with 7 questions in total and two past
        // papers with 4.
        waitFor(() -> text(screen).contains("模拟试卷：2套试卷 · 共7题"));
        assertTrue(text(screen).contains("历年真题：2套试卷 · 共4题"));
    }

    @Test
    public void pastPapersListTheProjectsTypeTwoPapers() {
        loginDemo();
        PreviousPastActivity screen = open(PreviousPastActivity.class, 1);
        waitFor(() -> text(screen).contains("2024年一建经济真题\n共3题"));
        assertTrue(text(screen).contains("2023年一建经济真题\n共1题"));
        assertFalse(text(screen).contains("模拟卷"));
    }

    @Test
    public void collectedQuestionsLoadTheNextPageAtTheEnd() {
        loginDemo();
        JsonArray colls = server.table("question_colls");
        // Nine collections of question 11, all older than the seeded one, make 12 in all: a first
        // page of 10 and a second of 2.
        for (int i = 0; i < 9; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("id", 10 + i);
            row.addProperty("uid", 1);
            row.addProperty("qid", 11);
            row.addProperty("time", "2026-11-0" + (i + 1) + " 08:00");
            colls.add(row);
        }
        QLDoCollActivity screen = open(QLDoCollActivity.class, 1);
        ListView list = screen.findViewById(R.id.bank_list);
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertTrue(text(screen).startsWith("静态投资回收期越短说明什么？\n单选题 · 2024年一建经济真题 · 2026-12-16 20:50"));
        // No further action is taken here, so the screen fetches the second page by itself once
        // the end of the list is reached.
        waitFor(() -> list.getAdapter().getCount() == 12);
        // The oldest added row lands on the second page, after the newest-first ordering puts the
        // seeded collection on top.
        assertTrue(text(screen).contains("内部收益率的经济含义是什么？\n单选题 · 2023年一建经济真题 · 2026-11-01 08:00"));
    }

    @Test
    public void wrongQuestionsListNewestFirst() {
        loginDemo();
        QLWrongActivity screen = open(QLWrongActivity.class, 1);
        waitFor(() -> text(screen).contains("年利率8%"));
        String shown = text(screen);
        assertTrue(shown.startsWith("影响资金时间价值的因素有哪些？\n多选题 · 2024年一建经济真题 · 2026-12-16 20:45"));
        // The newer wrong question is listed before the older one.
        assertTrue(shown.indexOf("名义利率") < shown.indexOf("年利率8%"));
        assertFalse(shown.contains("流水施工"));
    }

    /**
     * Builds one exam log row for user 1 on paper 4 of project 1, with the given done count, one
     * right answer, at 09:00 on the given day.
     */
    private static void log(JsonArray logs, int id, LocalDate day, int done) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("uid", 1);
        row.addProperty("pid", 1);
        row.addProperty("paper_id", 4);
        row.addProperty("done", done);
        row.addProperty("right", 1);
        row.addProperty("last", 1);
        row.addProperty("time", day + " 09:00");
        logs.add(row);
    }

    @Test
    public void recordsCountQuestionsPerDayAndPerWeek() {
        loginDemo();
        JsonArray logs = new JsonArray();
        LocalDate today = LocalDate.now();
        log(logs, 1, today, 6);
        log(logs, 2, today.minusDays(8), 4);
        // Puts just these two rows in place as the exam_logs table, so the totals below depend
        // only on them.
        server.db.add("exam_logs", logs);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("MM-dd");
        QLDoRecodeActivity screen = open(QLDoRecodeActivity.class, 1);
        // The daily view spans today and the six days before: today shows 6, the sixth day back
        // shows 0, and the log from eight days back appears only in the list with its 4 questions.
        waitFor(() -> text(screen).contains(today.format(day) + "：6题") && text(screen).contains(today.minusDays(6).format(day) + "：0题")
                && text(screen).contains("2023年一建经济真题\n做题4道 · 答对1道 · " + today.minusDays(8) + " 09:00"));
        screen.findViewById(R.id.recode_week).performClick();
        // Weekly spans end today: today-6 to today holds today's 6, and today-13 to today-7 holds
        // the 4 logged eight days ago.
        waitFor(() -> text(screen).contains(today.minusDays(6).format(day) + "~" + today.format(day) + "：6题"));
        assertTrue(text(screen).contains(today.minusDays(13).format(day) + "~" + today.minusDays(7).format(day) + "：4题"));
    }

    @Test
    public void topicCollectionsGroupByProjectAndOpenTheProjectsQuestions() {
        loginDemo();
        MainActivity host = start(MainActivity.class);
        QLTopicCollFragment fragment = new QLTopicCollFragment();
        // commitNow attaches the fragment synchronously, so its view exists before the wait reads
        // it.
        host.getFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitNow();
        waitFor(() -> text(fragment.getView()).contains("一级建造师\n收藏3题"));
        assertTrue(text(fragment.getView()).contains("二级建造师\n收藏1题"));
        assertFalse(text(fragment.getView()).contains("消防工程师"));
        // Row 1 is the second project, so the collected-questions screen opens with pid 2.
        clickRow(host, 1);
        Intent next = nextStarted(host);
        assertEquals(QLDoCollActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("pid", 0));
    }

    @Test
    public void stoppingTheTabDropsEveryRequestItStarted() {
        loginDemo();
        AtomicInteger answers = new AtomicInteger();
        // The anonymous TopicFragment counts every success callback the presenter delivers.
        QLBankQuestionPresenter presenter = new QLBankQuestionPresenter(new TopicFragment() {
            @Override
            public void onScuess(Object o) {
                answers.incrementAndGet();
            }
        });
        presenter.getFirst(BaseApp.headers());
        presenter.update();
        // stop follows both requests at once; settle then gives any reply the chance to arrive,
        // and the count must stay 0.
        presenter.stop();
        settle();
        assertEquals(0, answers.get());
    }
}
