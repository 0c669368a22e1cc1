package io.dcloud.qiliang.bean.my;

import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.bean.QLInterestBean;

import java.util.List;

/** All projects (login/p_list): rows of the same shape as QLInterestBean. */
public class ProjectBean extends BaseBean {

    private List<QLInterestBean.DataBean> data;

    public List<QLInterestBean.DataBean> getData() {
        return data;
    }
}
