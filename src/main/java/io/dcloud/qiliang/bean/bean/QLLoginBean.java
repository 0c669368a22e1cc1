/*
 * A login reply whose data holds a token together with phone, nickname, avatar, like_pid and days.
 */
package io.dcloud.qiliang.bean.bean;

import io.dcloud.qiliang.bean.BaseBean;

public class QLLoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A plain string; BaseApp.setToken is where a token is kept, and headers() sends it back
         * as the token entry.
         */
        private String token;
        private String phone;
        private String nickname;
        private String avatar;
        /**
         * Kept as a string, unlike the int ids elsewhere, so nothing here turns it into a number.
         */
        private String like_pid;
        private int days;

        public String getToken() {
            return token;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLike_pid() {
            return like_pid;
        }

        public int getDays() {
            return days;
        }
    }
}
