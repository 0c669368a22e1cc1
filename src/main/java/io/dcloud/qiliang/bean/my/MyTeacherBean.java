/*
 * A reply listing rows, each a name with an intro string.
 */
package io.dcloud.qiliang.bean.my;

import io.dcloud.qiliang.bean.BaseBean;

import java.util.List;

public class MyTeacherBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String intro;

        public String getName() {
            return name;
        }

        public String getIntro() {
            return intro;
        }
    }
}
