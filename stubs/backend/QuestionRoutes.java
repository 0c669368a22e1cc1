/*
 * Backend stand-in (see StubServer): the paths of questions to teachers and follow-ups.
 * Teachers answer outside this app: answers come from the data file or from a test's own call.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class QuestionRoutes {

    static void register(StubServer s) {
        // The user's questions, newest first, one page; the answers sent are marked read.
        s.authed("blem/qlist", (req, user) -> {
            List<JsonObject> asks = s.where("asks", "uid", user.get("id").getAsString());
            Collections.reverse(asks);
            JsonArray page = StubServer.page(asks, req);
            for (JsonElement ask : page) {
                for (JsonElement answer : ask.getAsJsonObject().getAsJsonArray("answers")) {
                    answer.getAsJsonObject().addProperty("read", 1);
                }
            }
            return StubServer.ok(page);
        });
        s.authed("blem/qsubmit", (req, user) -> {
            if (req.param("content").trim().isEmpty()) {
                return StubServer.fail("请输入问题内容");
            }
            JsonObject ask = new JsonObject();
            ask.addProperty("id", s.nextId("asks"));
            ask.add("uid", user.get("id"));
            ask.addProperty("pid", req.intParam("pid", 0));
            ask.addProperty("content", req.param("content"));
            ask.addProperty("imgs", req.param("imgs"));
            ask.addProperty("time", now());
            ask.add("answers", new JsonArray());
            ask.add("agains", new JsonArray());
            s.table("asks").add(ask);
            return StubServer.ok("提交成功", null);
        });
        s.authed("blem/qagain", (req, user) -> {
            JsonObject ask = s.find("asks", "id", req.param("qid"));
            if (ask == null || ask.get("uid").getAsInt() != user.get("id").getAsInt()) {
                return StubServer.fail("问题不存在");
            }
            if (req.param("content").trim().isEmpty()) {
                return StubServer.fail("请输入追问内容");
            }
            JsonObject again = new JsonObject();
            again.addProperty("content", req.param("content"));
            again.addProperty("time", now());
            ask.getAsJsonArray("agains").add(again);
            return StubServer.ok("追问成功", null);
        });
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
