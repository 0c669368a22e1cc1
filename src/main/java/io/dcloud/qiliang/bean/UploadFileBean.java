package io.dcloud.qiliang.bean;

public class UploadFileBean extends BaseBean {
}
