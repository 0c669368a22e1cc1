package io.dcloud.qiliang.bean.newlive;

import io.dcloud.qiliang.bean.BaseBean;

public class LiveVideoBean extends BaseBean {
}
