/*
 * A reply listing classes, each with an id, name, teacher, an int price and an int free.
 */
package io.dcloud.qiliang.bean.course;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class QLClassBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String teacher;
        private int price;
        /**
         * Kept as an int beside price rather than a boolean, so any number can arrive; 0 when
         * never set.
         */
        private int free;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTeacher() {
            return teacher;
        }

        public int getPrice() {
            return price;
        }

        public int getFree() {
            return free;
        }
    }
}
