/*
 * A reply whose data holds one int is_regist, which reads 0 when never set.
 */
package io.dcloud.qiliang.bean.course;

import io.dcloud.qiliang.bean.BaseBean;

public class HasRegistBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_regist;

        public int getIs_regist() {
            return is_regist;
        }
    }
}
