/*
 * Carries a list of rows with title, qtype, paper and time, all kept as strings, so any number or
 * date in them is left to the reader. QLWrongBankBean reuses this DataBean for its rows.
 */
package io.dcloud.qiliang.bean.topic;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class QLCollBankBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String qtype;
        private String paper;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getQtype() {
            return qtype;
        }

        public String getPaper() {
            return paper;
        }

        public String getTime() {
            return time;
        }
    }
}
