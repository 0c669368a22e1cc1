/*
 * Backend stand-in (see StubServer): the shared paths, and the list of every area's paths.
 */
package backend;

import com.google.gson.JsonObject;

public class Routes {

    static void registerAll(StubServer s) {
        s.route("ver/android", req -> {
            JsonObject reply = StubServer.ok("成功", null);
            if (s.db.has("version")) {
                reply.add("info", s.db.get("version"));
            } else {
                reply.addProperty("info", "");
            }
            return reply;
        });
        s.authed("person/stu_info", (req, user) -> StubServer.ok(userInfo(user)));
        s.route("blem/upload", req -> {
            if (req.file == null) {
                return StubServer.fail("请选择文件");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId("uploads"));
            row.addProperty("type", req.param("type"));
            row.addProperty("name", req.fileName);
            row.addProperty("size", req.file.length);
            s.table("uploads").add(row);
            JsonObject data = new JsonObject();
            data.addProperty("url", "http://" + req.headers.get("host") + "/uploads/" + row.get("id").getAsInt() + "/" + req.fileName);
            return StubServer.ok("上传成功", data);
        });
        AccountRoutes.register(s);
        MineRoutes.register(s);
        CourseRoutes.register(s);
        RecordRoutes.register(s);
        LiveRoutes.register(s);
        BankRoutes.register(s);
        QuestionRoutes.register(s);
    }

    /** What person/stu_info and loginnew/login send of a user. */
    public static JsonObject userInfo(JsonObject user) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"token", "phone", "nickname", "avatar", "like_pid", "days"}) {
            data.add(key, user.get(key));
        }
        return data;
    }
}
