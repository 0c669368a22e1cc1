/*
 * A reply whose data wraps a list of videos; VideoBean is the shared video row that
 * QLCourseTabBean chapters list and QLAuditionBean extends with a course name.
 */
package io.dcloud.qiliang.bean.newlive;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class LiveVideoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VideoBean> videos;

        public List<VideoBean> getVideos() {
            return videos;
        }
    }

    /**
     * Not final, so subclasses such as QLAuditionBean.DataBean add fields on top of id, cid, name,
     * url and duration.
     */
    public static class VideoBean {
        private int id;
        private int cid;
        private String name;
        private String url;
        private int duration;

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
    }
}
