/*
 * A payment reply whose data holds one order's id, price and paid value, all plain ints that read
 * 0 when never set.
 */
package io.dcloud.qiliang.bean;

public class PayBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int order_id;
        private int price;
        private int paid;

        public int getOrder_id() {
            return order_id;
        }

        public int getPrice() {
            return price;
        }

        public int getPaid() {
            return paid;
        }
    }
}
