package io.dcloud.qiliang.bean;

public class PayBean extends BaseBean {
}
