package io.dcloud.qiliang.activity.doexeces;

import io.dcloud.qiliang.bean.topic.QLProjectBean;
import io.dcloud.qiliang.presenter.question.QLBankQuestionPresenter;

/** The projects the user holds a paid order in; choosing one shows where the user last stopped in it. */
public class QLHaveBuyActivity extends QLAllProjectActivity {

    @Override
    QLBankQuestionPresenter presenter() {
        return new QLBankQuestionPresenter(this);
    }

    @Override
    String title() {
        return "已购项目";
    }

    @Override
    boolean shows(QLProjectBean.DataBean project) {
        return project.getBuy() == 1;
    }

    @Override
    String none() {
        return "暂无已购项目";
    }
}
