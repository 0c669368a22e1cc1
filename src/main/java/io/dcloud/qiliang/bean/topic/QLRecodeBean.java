package io.dcloud.qiliang.bean.topic;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

/**
 * Carries a list of rows with a name, the int counts done and right, and a time string. Nothing
 * here relates right to done or computes a rate from them.
 */
public class QLRecodeBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private int done;
        private int right;
        private String time;

        public String getName() {
            return name;
        }

        public int getDone() {
            return done;
        }

        public int getRight() {
            return right;
        }

        public String getTime() {
            return time;
        }
    }
}
