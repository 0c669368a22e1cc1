/*
 * A reply listing projects by pid, each with a name and an int count.
 */
package io.dcloud.qiliang.bean.bean;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class QLCollProBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int pid;
        private String name;
        /**
         * A plain int, so when never set it reads 0 and looks the same as a real zero.
         */
        private int count;

        public int getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }
}
