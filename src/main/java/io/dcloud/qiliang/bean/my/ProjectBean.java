package io.dcloud.qiliang.bean.my;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class ProjectBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
