/*
 * An upload reply whose data holds one url string.
 */
package io.dcloud.qiliang.bean;

public class UploadFileBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
