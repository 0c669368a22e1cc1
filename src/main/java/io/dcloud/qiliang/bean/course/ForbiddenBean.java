/*
 * A reply whose data holds one int enable, which reads 0 when never set.
 */
package io.dcloud.qiliang.bean.course;

import io.dcloud.qiliang.bean.BaseBean;

public class ForbiddenBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int enable;

        public int getEnable() {
            return enable;
        }
    }
}
