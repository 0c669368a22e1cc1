package io.dcloud.qiliang.bean.newlive;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

/**
 * Carries one reply whose data is a list of rows, each with two int ids, a name, a teacher, start
 * and date texts and an int price. DataBean exposes getters only and nothing here sets a field, so
 * an unset field keeps its default: null for the strings and the list, 0 for the ints.
 */
public class QLLiveStreamBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int cid;
        private String name;
        private String teacher;
        private String start;
        private String date;
        private int price;

        public int getId() {
            return id;
        }

        public int getCid() {
            return cid;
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

        public String getDate() {
            return date;
        }

        public int getPrice() {
            return price;
        }
    }
}
