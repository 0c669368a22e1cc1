package io.dcloud.qiliang.bean.topic;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

/** The wrong questions: rows of the same shape as the collected ones. */
public class QLWrongBankBean extends BaseBean {

    private List<QLCollBankBean.DataBean> data;

    public List<QLCollBankBean.DataBean> getData() {
        return data;
    }
}
