/*
 * Shows the user's questions a page at a time. onCreateView wires the presenter, asks for the
 * profile and loads page 1. Each later page comes from clicks on the more view. Both replies come
 * back through onScuess, which tells them apart by bean type, so the profile and the list can
 * arrive in either order. load writes the page field before its request goes out, and onScuess
 * reads it to choose between replacing the list and appending to it. QuestionAdapter reads the
 * shared questions list directly and hands each row's bean to a FloorView.
 */
package io.dcloud.qiliang.fragment.question;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.qiliang.R;
import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.QuestListBean;
import io.dcloud.qiliang.bean.my.MyPersonalBean;
import io.dcloud.qiliang.presenter.Contract;
import io.dcloud.qiliang.presenter.my.NewAskQuestionPresenter;
import io.dcloud.qiliang.view.FloorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * My questions (pushed from 我的提问): the asker's nickname and the questions, a page at a time,
 * each with its answers and follow-ups in a FloorView. The server marks the answers it sends read.
 */
public class QLQuesListFragment extends Fragment implements Contract.BaseView {

    /**
     * Number of rows asked for per request. A reply with exactly this many rows is taken to mean
     * more may follow, so 10 rows show the more view and 7 hide it.
     */
    private static final int PAGE_SIZE = 10;

    private NewAskQuestionPresenter presenter;
    private TextView asker;
    private View more;
    /**
     * Backs the adapter. It is cleared only when a page-1 reply arrives, so rows from a later page
     * go after those already shown.
     */
    private final List<QuestListBean.DataBean> questions = new ArrayList<>();
    private final QuestionAdapter adapter = new QuestionAdapter();
    /**
     * The last page requested. load sets it before the reply arrives, and onScuess uses it to tell
     * a first page from a next one.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ql_ques_list, container, false);
        presenter = new NewAskQuestionPresenter(this);
        asker = root.findViewById(R.id.ques_asker);
        more = root.findViewById(R.id.ques_more);
        ((ListView) root.findViewById(R.id.ques_list)).setAdapter(adapter);
        // Asks for the page after the last one requested: with page at 2, a click fetches page 3.
        more.setOnClickListener(v -> load(page + 1));
        // The profile reply only fills the asker's nickname; this request goes out together with
        // the first page.
        presenter.postCode(BaseApp.headers());
        load(1);
        return root;
    }

    /**
     * Records the page and requests it with a count of PAGE_SIZE; the result arrives in onScuess,
     * not here.
     */
    private void load(int page) {
        this.page = page;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("count", PAGE_SIZE);
        presenter.getquesList(params, BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        // The profile request and the list request share this one callback, so the reply's type
        // decides which branch handles it.
        if (o instanceof MyPersonalBean) {
            MyPersonalBean bean = (MyPersonalBean) o;
            if (!BaseBean.failed(bean)) {
                asker.setText(bean.getData().getNickname() + " 的提问");
            }
        } else if (o instanceof QuestListBean) {
            QuestListBean bean = (QuestListBean) o;
            if (BaseBean.failed(bean)) {
                return;
            }
            // Page 1 replaces the list, so reloading from the start does not duplicate rows.
            if (page == 1) {
                questions.clear();
            }
            questions.addAll(bean.getData());
            // A short page (say 4 of 10) hides the more view. A full page keeps it visible, even
            // if the next page turns out to be empty.
            more.setVisibility(bean.getData().size() == PAGE_SIZE ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFaile(String message) {
        BaseApp.toast(message);
    }

    private class QuestionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Object getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are the questions' ids rather than their positions.
            return questions.get(position).getId();
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            // Reuses a recycled row when one is given; each field is set again below, so nothing
            // from the row's previous question stays shown.
            if (row == null) {
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ql_question, parent, false);
            }
            QuestListBean.DataBean question = questions.get(position);
            ((TextView) row.findViewById(R.id.question_content)).setText(question.getContent());
            ((TextView) row.findViewById(R.id.question_time)).setText(question.getTime());
            ((FloorView) row.findViewById(R.id.question_floor)).setQuestion(question);
            return row;
        }
    }
}
