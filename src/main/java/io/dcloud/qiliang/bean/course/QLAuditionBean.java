package io.dcloud.qiliang.bean.course;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class QLAuditionBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int cid;
        private String name;
        private String url;
        private int duration;
        private String course;

        public int getId() {
            return id;
        }

        public int getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public int getDuration() {
            return duration;
        }

        public String getCourse() {
            return course;
        }
    }
}
