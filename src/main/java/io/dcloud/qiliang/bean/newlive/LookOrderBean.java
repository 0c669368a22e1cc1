/*
 * A reply whose data holds one order's order_name, name, card and time, all strings.
 */
package io.dcloud.qiliang.bean.newlive;

import io.dcloud.qiliang.bean.BaseBean;

public class LookOrderBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_name;
        private String name;
        /**
         * A string, so any leading zeros or letters are kept as sent.
         */
        private String card;
        private String time;

        public String getOrder_name() {
            return order_name;
        }

        public String getName() {
            return name;
        }

        public String getCard() {
            return card;
        }

        public String getTime() {
            return time;
        }
    }
}
