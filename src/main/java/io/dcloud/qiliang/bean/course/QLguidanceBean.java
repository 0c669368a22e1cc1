/*
 * A reply whose data holds one int show, read as 0 when never set.
 */
package io.dcloud.qiliang.bean.course;

import io.dcloud.qiliang.bean.BaseBean;

public class QLguidanceBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int show;

        public int getShow() {
            return show;
        }
    }
}
