/*
 * A reply listing rows, each a name with paper_num and question_num counts.
 */
package io.dcloud.qiliang.bean.my;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class IntroduceBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private int paper_num;
        private int question_num;

        public String getName() {
            return name;
        }

        /**
         * The getter names drop the underscore that the field names keep, unlike getters such as
         * getOrder_id elsewhere.
         */
        public int getPaperNum() {
            return paper_num;
        }

        public int getQuestionNum() {
            return question_num;
        }
    }
}
