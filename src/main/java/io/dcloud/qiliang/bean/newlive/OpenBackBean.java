package io.dcloud.qiliang.bean.newlive;

import io.dcloud.qiliang.bean.BaseBean;

public class OpenBackBean extends BaseBean {
}
