/*
 * A reply whose data holds two ints, today and total, each 0 when never set.
 */
package io.dcloud.qiliang.bean.course;

import io.dcloud.qiliang.bean.BaseBean;

public class QLCourseDurationBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int today;
        private int total;

        public int getToday() {
            return today;
        }

        public int getTotal() {
            return total;
        }
    }
}
