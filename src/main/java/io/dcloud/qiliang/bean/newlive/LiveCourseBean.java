/*
 * A reply whose data wraps a list of lives, each with a name, teacher, a start string and an int
 * status.
 */
package io.dcloud.qiliang.bean.newlive;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class LiveCourseBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The list sits one level down inside data, so callers reach it through
         * getData().getLives(), and either step is null until filled.
         */
        private List<LiveBean> lives;

        public List<LiveBean> getLives() {
            return lives;
        }
    }

    public static class LiveBean {
        private String name;
        private String teacher;
        private String start;
        /**
         * An int code that reads 0 when never set.
         */
        private int status;

        public String getName() {
            return name;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getStart() {
            return start;
        }

        public int getStatus() {
            return status;
        }
    }
}
