package io.dcloud.qiliang.bean;

public class UpdateBean extends BaseBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String version;
        private String content;
        private String url;

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
