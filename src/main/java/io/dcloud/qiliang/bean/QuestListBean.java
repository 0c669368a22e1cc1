package io.dcloud.qiliang.bean;

public class QuestListBean extends BaseBean {
}
