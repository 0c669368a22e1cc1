package io.dcloud.qiliang.bean.topic;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

/** A project's papers of type 1: rows of the same shape as PreviousPastBean (type 2). */
public class QLTopicBean extends BaseBean {

    private List<PreviousPastBean.DataBean> data;

    public List<PreviousPastBean.DataBean> getData() {
        return data;
    }
}
