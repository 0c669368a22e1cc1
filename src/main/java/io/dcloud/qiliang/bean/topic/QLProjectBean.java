package io.dcloud.qiliang.bean.topic;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

/**
 * Carries the project list. TopicFragment makes each id a RadioButton view id, so two projects
 * with the same id would collide in the group. It appends （已购） only when buy equals 1.
 */
public class QLProjectBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private int num;
        private int buy;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public int getBuy() {
            return buy;
        }
    }
}
