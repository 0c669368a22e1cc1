/*
 * Draws one question's answer lines and follow-up lines, and sends new follow-ups through its own
 * presenter. setQuestion rebuilds all lines from the bean on every call, which lets the list
 * adapter reuse the view for another question. A click on send keeps the typed text in sent and
 * posts it with the question's id. When a RegistBean reply has not failed, onScuess adds that text
 * to the bean's agains list and redraws, so the new line appears without reloading the page.
 */
package io.dcloud.qiliang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.QuestListBean;
import io.dcloud.qiliang.bean.RegistBean;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.my.NewAskQuestionPresenter;

import java.util.HashMap;

/**
 * The follow-up block of a question row in QLQuesListFragment: the teachers' answers and the
 * user's follow-ups, and an input whose 追问 sends a follow-up (quest_again).
 */
public class FloorView extends LinearLayout implements Contract.BaseView {

    /**
     * Each view owns a presenter, so the follow-up reply comes back to this view rather than to
     * the fragment.
     */
    private final NewAskQuestionPresenter presenter = new NewAskQuestionPresenter(this);
    private LinearLayout lines;
    private EditText input;
    private QuestListBean.DataBean question;
    /**
     * Text of the last follow-up sent. The reply does not carry it, so it is kept here for
     * onScuess to add to the bean.
     */
    private String sent;

    public FloorView(Context context) {
        this(context, null);
    }

    public FloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_floor, this, true);
        lines = findViewById(R.id.floor_lines);
        input = findViewById(R.id.floor_input);
        findViewById(R.id.floor_send).setOnClickListener(v -> {
            // The text is taken at click time, so later edits to the input do not change what is
            // added on success.
            sent = input.getText().toString();
            HashMap<String, Object> params = new HashMap<>();
            params.put("qid", question.getId());
            params.put("content", sent);
            presenter.quest_again(params, BaseApp.headers());
        });
    }

    public void setQuestion(QuestListBean.DataBean question) {
        // Clears the input only when a different question is bound, so redrawing the same bean
        // keeps any draft.
        if (this.question != question) {
            input.setText("");
        }
        this.question = question;
        // Old lines are removed first because setQuestion runs again for reused rows and after
        // each follow-up.
        lines.removeAllViews();
        for (QuestListBean.AnswerBean answer : question.getAnswers()) {
            addLine(answer.getTeacher() + "：" + answer.getContent());
        }
        for (QuestListBean.AgainBean again : question.getAgains()) {
            addLine("追问：" + again.getContent());
        }
        // With no answers and no follow-ups, the whole block is hidden.
        lines.setVisibility(lines.getChildCount() == 0 ? GONE : VISIBLE);
    }

    private void addLine(String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        lines.addView(line);
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof RegistBean) {
            if (BaseBean.failed((RegistBean) o)) {
                return;
            }
            BaseApp.toast(((RegistBean) o).getMsg());
            // The bean is changed in place, so the fragment's list shows the new follow-up as well
            // whenever that row is drawn again.
            question.getAgains().add(new QuestListBean.AgainBean(sent));
            input.setText("");
            setQuestion(question);
        }
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }
}
