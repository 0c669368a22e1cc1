/*
 * A reply listing rows, each with a cid, name, teacher and time, beside the err and msg inherited
 * from BaseBean.
 */
package io.dcloud.qiliang.bean.bean;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class QLCollListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int id that reads 0 when never set.
         */
        private int cid;
        private String name;
        private String teacher;
        private String time;

        public int getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getTime() {
            return time;
        }
    }
}
