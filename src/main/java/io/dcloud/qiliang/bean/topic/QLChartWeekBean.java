/*
 * Carries a list of rows that pair a week string with an int num. It has the same shape as
 * QLChartBean apart from the label field's name.
 */
package io.dcloud.qiliang.bean.topic;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class QLChartWeekBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String week;
        private int num;

        public String getWeek() {
            return week;
        }

        public int getNum() {
            return num;
        }
    }
}
