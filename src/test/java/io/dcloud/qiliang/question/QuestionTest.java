/*
 * Tests the ask form and the my-questions list, hosted in MainActivity's container, against the
 * server's asks table, which is seeded with one answered question. push logs in, hosts the
 * fragment and returns its view. Tests then fill fields, tap buttons, wait for toasts or text, and
 * read rows back through server.table. A picture is supplied by answering the pick intent with a
 * content URI backed by a few bytes. The list is also checked for paging with the newest question
 * first.
 */
package io.dcloud.qiliang.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import backend.Routes;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import io.dcloud.qiliang.MainActivity;
import io.dcloud.qiliang.R;
import io.dcloud.qiliang.ScreenTestBase;
import io.dcloud.qiliang.bean.QuestListBean;
import io.dcloud.qiliang.fragment.question.QLAskQuesFragment;
import io.dcloud.qiliang.fragment.question.QLQuesListFragment;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class QuestionTest extends ScreenTestBase {

    /**
     * The logged-in user, kept for the unread-answers check.
     */
    private JsonObject user;
    /**
     * Kept so that tests can reach its result shadow and find views after navigating.
     */
    private MainActivity main;

    /** Pushes the fragment into MainActivity's container, as the mine tab does. */
    private View push(Fragment fragment) {
        user = loginDemo();
        main = start(MainActivity.class);
        main.getFragmentManager().beginTransaction().replace(R.id.main_container, fragment).addToBackStack(null).commit();
        // commit only schedules the transaction, and running it here makes getView non-null on
        // return.
        main.getFragmentManager().executePendingTransactions();
        return fragment.getView();
    }

    private JsonArray asks() {
        return server.table("asks");
    }

    @Test
    public void askWithAPictureSendsItAndClearsTheForm() {
        View ask = push(new QLAskQuesFragment());
        // Waiting for the project names and the red marker means the form has loaded before it is
        // filled.
        waitFor(() -> text(ask).contains("二级建造师") && ask.findViewById(R.id.ask_red).getVisibility() == View.VISIBLE);
        ((Spinner) ask.findViewById(R.id.ask_project)).setSelection(1);
        ((EditText) ask.findViewById(R.id.ask_content)).setText("施工进度怎么控制？");
        ask.findViewById(R.id.ask_pick_image).performClick();
        // The pick button starts an activity for a result, and answering its intent below hands
        // the chosen URI to the fragment.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://pictures/q.png");
        // Registers three bytes for the URI so that the fragment can read the picked picture.
        shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> text(ask).contains("已添加图片：q.png"));
        ask.findViewById(R.id.ask_submit).performClick();
        waitFor(() -> "提交成功".equals(lastToast()));
        // The seeded ask sits at index 0, so the new one is at 1, and the second spinner entry is
        // expected to be stored as pid 2.
        JsonObject row = asks().get(1).getAsJsonObject();
        assertEquals(2, row.get("pid").getAsInt());
        assertEquals("施工进度怎么控制？", row.get("content").getAsString());
        assertTrue(row.get("imgs").getAsString().endsWith("/q.png"));
        // After a submit, both the content field and the picture note are cleared.
        assertEquals("", ((EditText) ask.findViewById(R.id.ask_content)).getText().toString());
        assertFalse(text(ask).contains("已添加图片"));
    }

    @Test
    public void myQuestionsShowTheAnswersAndMarkThemRead() {
        View list = push(new QLQuesListFragment());
        waitFor(() -> text(list).contains("小启 的提问") && text(list).contains("王老师：记住 F=A[(1+i)^n-1]/i"));
        assertTrue(text(list).contains("资金等值计算中，年金终值系数怎么记？"));
        // Viewing the list must mark its answers as read on the server.
        assertFalse(Routes.unreadAnswers(server, user));
    }

    @Test
    public void aFollowUpShowsInItsRow() {
        View root = push(new QLQuesListFragment());
        ListView list = root.findViewById(R.id.ques_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // getView builds a row outside the list, and a follow-up sent from it must show in that
        // row and in the refreshed list.
        View row = list.getAdapter().getView(0, null, list);
        ((EditText) row.findViewById(R.id.floor_input)).setText("那年金现值呢？");
        row.findViewById(R.id.floor_send).performClick();
        waitFor(() -> "追问成功".equals(lastToast()));
        assertTrue(text(row).contains("追问：那年金现值呢？"));
        assertTrue(text(list).contains("追问：那年金现值呢？"));
        assertEquals(1, asks().get(0).getAsJsonObject().getAsJsonArray("agains").size());
    }

    @Test
    public void emptyQuestionsAndFollowUpsAreRefused() {
        View ask = push(new QLAskQuesFragment());
        waitFor(() -> text(ask).contains("二级建造师"));
        ask.findViewById(R.id.ask_submit).performClick();
        waitFor(() -> "请输入问题内容".equals(lastToast()));
        // Opens the my-questions list from the form, and pending transactions are run so that the
        // list view exists.
        ask.findViewById(R.id.ask_my).performClick();
        main.getFragmentManager().executePendingTransactions();
        ListView list = main.findViewById(R.id.ques_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.floor_send).performClick();
        waitFor(() -> "请输入追问内容".equals(lastToast()));
        // Neither refused input reached the server.
        assertEquals(1, asks().size());
        assertEquals(0, asks().get(0).getAsJsonObject().getAsJsonArray("agains").size());
    }

    @Test
    public void questionsComeNewestFirstAPageAtATime() {
        // Ten copies with ids 2 to 11, plus the seeded ask, make 11 questions.
        for (int i = 2; i <= 11; i++) {
            JsonObject ask = asks().get(0).getAsJsonObject().deepCopy();
            ask.addProperty("id", i);
            ask.addProperty("content", "问题" + i);
            asks().add(ask);
        }
        View root = push(new QLQuesListFragment());
        ListView list = root.findViewById(R.id.ques_list);
        // The first page holds 10 questions, starting with id 11, so the seeded id 1 is left for
        // the next page.
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("问题11", ((QuestListBean.DataBean) list.getAdapter().getItem(0)).getContent());
        assertFalse(text(root).contains("年金终值"));
        root.findViewById(R.id.ques_more).performClick();
        waitFor(() -> list.getAdapter().getCount() == 11);
        assertTrue(text(root).contains("年金终值"));
        // Loading the 11th and last question hides the more button.
        assertEquals(View.GONE, root.findViewById(R.id.ques_more).getVisibility());
    }
}
