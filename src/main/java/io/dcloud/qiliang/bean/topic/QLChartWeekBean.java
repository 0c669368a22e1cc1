package io.dcloud.qiliang.bean.topic;

import io.dcloud.qiliang.bean.BaseBean;

public class QLChartWeekBean extends BaseBean {
}
