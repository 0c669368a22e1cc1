/*
 * A reply listing orders, each with an id, a name, int price, paid and sign, and a time string.
 */
package io.dcloud.qiliang.bean.my;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class QLOrderListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private int price;
        /**
         * paid and sign are ints, not booleans, and read 0 when never set, so an absent value
         * looks the same as 0.
         */
        private int paid;
        private int sign;
        private String time;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public int getPaid() {
            return paid;
        }

        public int getSign() {
            return sign;
        }

        public String getTime() {
            return time;
        }
    }
}
