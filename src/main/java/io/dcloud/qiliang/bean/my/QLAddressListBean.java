package io.dcloud.qiliang.bean.my;

import io.dcloud.qiliang.bean.BaseBean;

public class QLAddressListBean extends BaseBean {
}
