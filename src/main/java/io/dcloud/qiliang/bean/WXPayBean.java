package io.dcloud.qiliang.bean;

public class WXPayBean extends BaseBean {
}
