package io.dcloud.qiliang.bean;

public class RegistBean extends BaseBean {
}
