/*
 * A version-check reply whose info carries a version, content text and a url, read through the
 * NoInfo adapter. Gson calls NoInfo for this field alone, so info ends up null whenever the
 * reply's info is not a JSON object.
 */
package io.dcloud.qiliang.bean;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

public class UpdateBean extends BaseBean {

    /**
     * JsonAdapter makes Gson use NoInfo for this field instead of reflecting InfoBean directly.
     */
    @JsonAdapter(NoInfo.class)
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

    /** ver/android sends "info": "" when the server has no version to offer: read as no info. */
    static class NoInfo implements JsonDeserializer<InfoBean> {
        @Override
        public InfoBean deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            // A fresh Gson without this adapter parses the object, so its fields go by plain
            // reflection; a string, array or other non-object gives null.
            return json.isJsonObject() ? new Gson().fromJson(json, InfoBean.class) : null;
        }
    }
}
