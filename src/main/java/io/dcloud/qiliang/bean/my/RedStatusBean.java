/*
 * Holds a reply, on top of BaseBean, whose data object carries a single integer, red, read through
 * getData().getRed().
 */
package io.dcloud.qiliang.bean.my;

import io.dcloud.qiliang.bean.BaseBean;

public class RedStatusBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int red;

        public int getRed() {
            return red;
        }
    }
}
