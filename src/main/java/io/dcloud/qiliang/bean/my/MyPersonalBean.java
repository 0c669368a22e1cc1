/*
 * A profile reply whose data holds phone, nickname, avatar and days, the same fields QLLoginBean
 * carries apart from token and like_pid.
 */
package io.dcloud.qiliang.bean.my;

import io.dcloud.qiliang.bean.BaseBean;

public class MyPersonalBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String phone;
        private String nickname;
        private String avatar;
        private int days;

        public String getPhone() {
            return phone;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getDays() {
            return days;
        }
    }
}
