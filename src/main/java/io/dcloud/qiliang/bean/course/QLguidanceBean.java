package io.dcloud.qiliang.bean.course;

import io.dcloud.qiliang.bean.BaseBean;

public class QLguidanceBean extends BaseBean {
}
