package io.dcloud.qiliang.bean.course;

import io.dcloud.qiliang.bean.BaseBean;
import io.dcloud.qiliang.bean.newlive.LiveVideoBean;

import java.util.List;

public class QLAuditionBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** A trial video: a video row of the course contents, with its course's name. */
    public static class DataBean extends LiveVideoBean.VideoBean {
        private String course;

        public String getCourse() {
            return course;
        }
    }
}
