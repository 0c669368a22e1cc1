package io.dcloud.qiliang.bean;

import io.dcloud.qiliang.base.BaseApp;

/**
 * The reply envelope every bean shares: err 0 on success, else msg tells why.
 */
public class BaseBean {

    private int err;
    private String msg;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    /** Shows the msg of a bean whose err is not 0 and tells whether it did. */
    public static boolean failed(BaseBean bean) {
        if (bean.err != 0) {
            BaseApp.toast(bean.msg);
            return true;
        }
        return false;
    }
}
