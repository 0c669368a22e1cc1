/*
 * A reply listing items, each with an id, a name and an int buy.
 */
package io.dcloud.qiliang.bean.course;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class QLCourseProlistBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        /**
         * An int rather than a boolean, so callers compare it to a number; it reads 0 when never
         * set.
         */
        private int buy;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getBuy() {
            return buy;
        }
    }
}
