package io.dcloud.qiliang.bean;

/** The WeChat payment request: the same fields as PayBean. */
public class WXPayBean extends BaseBean {

    private PayBean.DataBean data;

    public PayBean.DataBean getData() {
        return data;
    }
}
