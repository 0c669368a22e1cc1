/*
 * Carries one DataBean of three ints. The getters use camelCase names while the fields keep
 * snake_case. TopicFragment prints rate followed by a percent sign, so it is read as a whole
 * percentage.
 */
package io.dcloud.qiliang.bean.topic;

import io.dcloud.qiliang.bean.BaseBean;

public class StatisticsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int paper_num;
        private int question_num;
        private int rate;

        public int getPaperNum() {
            return paper_num;
        }

        public int getQuestionNum() {
            return question_num;
        }

        public int getRate() {
            return rate;
        }
    }
}
