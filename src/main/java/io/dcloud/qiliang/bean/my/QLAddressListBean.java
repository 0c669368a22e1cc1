/*
 * A reply listing addresses, each with an int id plus name, phone and address strings.
 */
package io.dcloud.qiliang.bean.my;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class QLAddressListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The int id tells rows apart; it is 0 when never set.
         */
        private int id;
        private String name;
        private String phone;
        private String address;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }
}
