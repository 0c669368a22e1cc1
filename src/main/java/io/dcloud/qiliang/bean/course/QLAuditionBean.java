package io.dcloud.qiliang.bean.course;

import io.dcloud.qiliang.bean.BaseBean;

public class QLAuditionBean extends BaseBean {
}
