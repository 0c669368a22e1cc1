/*
 * Checks the empty and refused cases of the question-bank screens, reusing QuestionBankTest's open
 * and clickRow helpers with a pid extra.
 */
package io.dcloud.qiliang.bank;

import static io.dcloud.qiliang.bank.QuestionBankTest.clickRow;
import static io.dcloud.qiliang.bank.QuestionBankTest.open;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.ScreenTestBase;
import io.dcloud.qiliang.activity.doexeces.QLAllProjectActivity;
import io.dcloud.qiliang.activity.doexeces.QLDoCollActivity;
import io.dcloud.qiliang.activity.doexeces.QLHaveBuyActivity;

import org.junit.Test;

public class QuestionBankRulesTest extends ScreenTestBase {

    @Test
    public void aProjectWithNoExamLogHasNothingToContinue() {
        loginDemo();
        QLAllProjectActivity screen = open(QLAllProjectActivity.class, 1);
        waitFor(() -> text(screen).contains("消防工程师\n1套试卷 · 未购"));
        // Row 2 is the project with one unbought paper; with no exam log for it, the tap shows the
        // no-record text instead of a continue line.
        clickRow(screen, 2);
        waitFor(() -> text(screen).contains("消防工程师：暂无做题记录"));
    }

    @Test
    public void anUnpaidOrderBuysNoProject() {
        loginDemo();
        // Marking order 1 unpaid leaves the user no bought project, so the adapter stays empty.
        server.find("orders", "id", "1").addProperty("paid", 0);
        QLHaveBuyActivity screen = open(QLHaveBuyActivity.class, 1);
        waitFor(() -> text(screen).contains("暂无已购项目"));
        assertEquals(0, ((ListView) screen.findViewById(R.id.bank_list)).getAdapter().getCount());
    }

    @Test
    public void noCollectedQuestionsIsTheServersEmptyPage() {
        loginDemo();
        QLDoCollActivity screen = open(QLDoCollActivity.class, 3);
        // Project 3 has no collected questions; the server's empty page comes back as the failure
        // toast and an empty list.
        waitFor(() -> "失败".equals(lastToast()));
        assertEquals(0, ((ListView) screen.findViewById(R.id.bank_list)).getAdapter().getCount());
    }
}
