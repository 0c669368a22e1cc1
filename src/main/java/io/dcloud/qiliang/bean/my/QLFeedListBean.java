/*
 * A reply listing rows of content, imgs and time, all strings.
 */
package io.dcloud.qiliang.bean.my;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class QLFeedListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        /**
         * Held as one string, not a list; nothing here splits it.
         */
        private String imgs;
        private String time;

        public String getContent() {
            return content;
        }

        public String getImgs() {
            return imgs;
        }

        public String getTime() {
            return time;
        }
    }
}
