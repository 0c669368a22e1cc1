package io.dcloud.qiliang.bean;

public class HandOutBean extends BaseBean {
}
