/*
 * A reply listing live sessions, each with an id, name, teacher, a start string and an int price.
 */
package io.dcloud.qiliang.bean.course;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class CourseLiveBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String teacher;
        /**
         * The start time stays a string as received; nothing here parses or orders it.
         */
        private String start;
        /**
         * An int, so it reads 0 when never set.
         */
        private int price;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getStart() {
            return start;
        }

        public int getPrice() {
            return price;
        }
    }
}
