/*
 * A reply listing rows that pair a course cid and name with a video vid and name, plus an int
 * duration and a time string.
 */
package io.dcloud.qiliang.bean.course;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class QLCourseHistoryBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int cid;
        private int vid;
        private String course;
        private String video;
        /**
         * An int whose unit is not fixed here; LiveVideoBean.VideoBean keeps its duration as an
         * int as well.
         */
        private int duration;
        private String time;

        public int getCid() {
            return cid;
        }

        public int getVid() {
            return vid;
        }

        public String getCourse() {
            return course;
        }

        public String getVideo() {
            return video;
        }

        public int getDuration() {
            return duration;
        }

        public String getTime() {
            return time;
        }
    }
}
