/*
 * A reply listing questions, each with an id, content, time and two nested lists: answers, each
 * with content and a teacher, and agains, each holding content alone. AgainBean is the only row
 * with a constructor, so code can build one from a string instead of only receiving it.
 */
package io.dcloud.qiliang.bean;

import java.util.List;

public class QuestListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String content;
        private String time;
        /**
         * Either list is null until filled, since nothing here assigns them, so check before
         * looping.
         */
        private List<AnswerBean> answers;
        private List<AgainBean> agains;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public List<AnswerBean> getAnswers() {
            return answers;
        }

        public List<AgainBean> getAgains() {
            return agains;
        }
    }

    public static class AnswerBean {
        private String content;
        private String teacher;

        public String getContent() {
            return content;
        }

        public String getTeacher() {
            return teacher;
        }
    }

    public static class AgainBean {
        private String content;

        /**
         * This is the only way the shown code sets content, and there is no setter, so an
         * AgainBean keeps the text it was built with.
         */
        public AgainBean(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }
}
