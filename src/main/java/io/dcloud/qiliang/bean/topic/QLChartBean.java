/*
 * Carries a list of rows that pair a day string with an int num. The day text is returned as
 * received, with no parsing here.
 */
package io.dcloud.qiliang.bean.topic;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class QLChartBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String day;
        private int num;

        public String getDay() {
            return day;
        }

        public int getNum() {
            return num;
        }
    }
}
