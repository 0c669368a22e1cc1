/*
 * A reply whose data holds one order_id, an int that is 0 when never set.
 */
package io.dcloud.qiliang.bean;

public class RegistBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int order_id;

        public int getOrder_id() {
            return order_id;
        }
    }
}
