package io.dcloud.qiliang.adapter.topic;

import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.topic.QLWrongBankBean;
import io.dcloud.qiliang.presenter.question.QLBankCollPresenter;

import java.util.HashMap;

/** Rows of wrong questions; when the last row of a full page shows, it loads the next page. */
public class QLWrongAdapter extends QuestionPageAdapter {

    private final QLBankCollPresenter presenter = new QLBankCollPresenter(this);

    public QLWrongAdapter(int pid) {
        super(pid);
    }

    @Override
    protected void load(HashMap<String, Object> params) {
        presenter.getErrList(params, BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLWrongBankBean) {
            QLWrongBankBean bean = (QLWrongBankBean) o;
            if (BaseBean.failed(bean)) {
                return;
            }
            add(bean.getData());
        }
    }
}
