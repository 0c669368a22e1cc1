/*
 * A reply listing rows, each a day string with an int minutes.
 */
package io.dcloud.qiliang.bean.course;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class QLCourseTrackBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Stays a string as received; nothing here parses it.
         */
        private String day;
        private int minutes;

        public String getDay() {
            return day;
        }

        public int getMinutes() {
            return minutes;
        }
    }
}
