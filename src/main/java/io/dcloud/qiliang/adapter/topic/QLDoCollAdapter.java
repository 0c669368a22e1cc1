package io.dcloud.qiliang.adapter.topic;

import io.dcloud.qiliang.base.BaseApp;
import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.topic.QLCollBankBean;
import io.dcloud.qiliang.presenter.question.QLBankCollPresenter;

import java.util.HashMap;

/** Rows of collected questions; when the last row of a full page shows, it loads the next page. */
public class QLDoCollAdapter extends QuestionPageAdapter {

    private final QLBankCollPresenter presenter = new QLBankCollPresenter(this);

    public QLDoCollAdapter(int pid) {
        super(pid);
    }

    @Override
    protected void load(HashMap<String, Object> params) {
        presenter.getData(params, BaseApp.headers());
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof QLCollBankBean) {
            QLCollBankBean bean = (QLCollBankBean) o;
            if (BaseBean.failed(bean)) {
                return;
            }
            add(bean.getData());
        }
    }
}
