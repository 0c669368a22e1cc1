/*
 * A reply whose data is a list of rows, each holding a name and a time string.
 */
package io.dcloud.qiliang.bean;

import java.util.List;

public class HandOutBean extends BaseBean {

    /**
     * Null until filled, since no code here assigns it, so check it before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String time;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }
    }
}
