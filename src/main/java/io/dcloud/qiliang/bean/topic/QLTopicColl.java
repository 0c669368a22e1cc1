package io.dcloud.qiliang.bean.topic;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

/**
 * Carries a list of rows with pid, name and num. Unlike the other row beans here, these rows are
 * keyed by a pid field rather than an id.
 */
public class QLTopicColl extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int pid;
        private String name;
        private int num;

        public int getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }
    }
}
