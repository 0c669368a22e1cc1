/*
 * Carries a single DataBean rather than a list, holding a name and an index. TopicFragment shows
 * both as the resume point when getErr returns 0.
 */
package io.dcloud.qiliang.bean.topic;

import io.dcloud.qiliang.bean.BaseBean;

public class CountinueBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private int index;

        public String getName() {
            return name;
        }

        public int getIndex() {
            return index;
        }
    }
}
