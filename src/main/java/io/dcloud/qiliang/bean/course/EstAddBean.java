/*
 * A reply whose data holds a single int days, which is 0 when never set.
 */
package io.dcloud.qiliang.bean.course;

import io.dcloud.qiliang.bean.BaseBean;

public class EstAddBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int days;

        public int getDays() {
            return days;
        }
    }
}
