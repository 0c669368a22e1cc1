/*
 * Carries a two-level reply: data is a list of DataBean entries, each with a cid, a name and its
 * own list of LiveBean rows holding name, start and url. LiveBean is a separate static class, not
 * nested in DataBean, so other code names it QLPlaybackCourseBean.LiveBean.
 */
package io.dcloud.qiliang.bean.newlive;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class QLPlaybackCourseBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int cid;
        private String name;
        private List<LiveBean> lives;

        public int getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public List<LiveBean> getLives() {
            return lives;
        }
    }

    public static class LiveBean {
        private String name;
        private String start;
        private String url;

        public String getName() {
            return name;
        }

        public String getStart() {
            return start;
        }

        public String getUrl() {
            return url;
        }
    }
}
