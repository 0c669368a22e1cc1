/*
 * A reply listing groups, each with an int type, a name and an unread count.
 */
package io.dcloud.qiliang.bean.bean;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class QLInformationBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private String name;
        /**
         * An int that is 0 when never set, which reads the same as a real zero.
         */
        private int unread;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getUnread() {
            return unread;
        }
    }
}
