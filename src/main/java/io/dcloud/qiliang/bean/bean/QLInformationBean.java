package io.dcloud.qiliang.bean.bean;

import io.dcloud.qiliang.bean.BaseBean;

public class QLInformationBean extends BaseBean {
}
