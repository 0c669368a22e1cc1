/*
 * A reply listing entries, each with a title, content and time, all kept as strings.
 */
package io.dcloud.qiliang.bean.bean;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class QLInformationListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        /**
         * Kept as the raw string from the reply; nothing here parses it into a date.
         */
        private String time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
