/*
 * Backend stand-in (see StubServer): the shared paths, and the list of every area's paths.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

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
            row.addProperty("bytes", Base64.getEncoder().encodeToString(req.file));
            s.table("uploads").add(row);
            JsonObject data = new JsonObject();
            data.addProperty("url", "http://" + req.headers.get("host") + "/uploads/" + row.get("id").getAsInt() + "/" + req.fileName);
            return StubServer.ok("上传成功", data);
        });
        s.authed("blem/u_list", (req, user) -> StubServer.ok(userInfo(user)));
        s.authed("blem/qstatus", (req, user) -> {
            JsonObject data = new JsonObject();
            data.addProperty("red", unreadAnswers(s, user) ? 1 : 0);
            return StubServer.ok(data);
        });
        s.route("loginnew/p_list", req -> StubServer.ok(s.table("projects")));
        s.route("login/p_list", req -> StubServer.ok(s.table("projects")));
        s.authed("person/up_like_pid", (req, user) -> {
            List<String> liked = new ArrayList<>(likedIds(user));
            for (String pid : req.param("pid").split(",")) {
                if (s.find("projects", "id", pid.trim()) == null) {
                    return StubServer.fail("项目不存在");
                }
                if (!liked.contains(pid.trim())) {
                    liked.add(pid.trim());
                }
            }
            user.addProperty("like_pid", String.join(",", liked));
            return StubServer.ok("关注成功", null);
        });
        s.authed("person/c_list", (req, user) -> {
            JsonArray data = new JsonArray();
            for (JsonObject project : s.where("projects", p -> likedIds(user).contains(p.get("id").getAsString())
                    || !paidOrders(s, user, "pid", p.get("id").getAsString()).isEmpty())) {
                JsonObject row = project.deepCopy();
                row.addProperty("buy", paidOrders(s, user, "pid", project.get("id").getAsString()).isEmpty() ? 0 : 1);
                data.add(row);
            }
            return StubServer.ok(data);
        });
        s.authed("agreement/check_card", (req, user) -> {
            for (JsonObject order : s.where("orders", "uid", user.get("id").getAsString())) {
                if (s.find("agreements", "order_id", order.get("id").getAsString()) == null) {
                    JsonObject reply = StubServer.fail("请先签署协议");
                    JsonObject data = new JsonObject();
                    data.add("order_id", order.get("id"));
                    reply.add("data", data);
                    return reply;
                }
            }
            return StubServer.ok("已签署", null);
        });
        // A course's contents: its videos by chapter and its lives; a url only where the user may play it; whether it is collected.
        s.authed("newclass/new_class", (req, user) -> {
            JsonObject course = s.find("courses", "id", req.param("cid"));
            if (course == null) {
                return StubServer.fail("课程不存在");
            }
            boolean paid = paidCourse(s, user, course);
            JsonArray chapters = new JsonArray();
            JsonArray videos = new JsonArray();
            JsonObject chapter = null;
            for (JsonObject video : s.where("videos", "cid", req.param("cid"))) {
                if (chapter == null || !chapter.get("name").equals(video.get("chapter"))) {
                    chapter = new JsonObject();
                    chapter.add("name", video.get("chapter"));
                    chapter.add("videos", new JsonArray());
                    chapters.add(chapter);
                }
                JsonObject row = video.deepCopy();
                row.addProperty("url", paid || video.get("free").getAsInt() == 1 ? video.get("url").getAsString() : "");
                chapter.getAsJsonArray("videos").add(row);
                videos.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("course", course.deepCopy());
            data.getAsJsonObject("course").addProperty("collected", CourseRoutes.collection(s, user, req.param("cid")) == null ? 0 : 1);
            data.add("chapters", chapters);
            data.add("videos", videos);
            data.add("lives", lives(s, course, paid, false));
            return StubServer.ok(data);
        });
        // A course's finished lives, with the playback url only when the course is paid for (open classes are free).
        s.authed("newclass/review_s", (req, user) -> {
            JsonObject course = s.find("courses", "id", req.param("cid"));
            if (course == null) {
                return StubServer.fail("课程不存在");
            }
            return StubServer.ok(lives(s, course, paidCourse(s, user, course), true));
        });
        AccountRoutes.register(s);
        MineRoutes.register(s);
        CourseRoutes.register(s);
        RecordRoutes.register(s);
        LiveRoutes.register(s);
        BankRoutes.register(s);
        QuestionRoutes.register(s);
    }

    private static JsonArray lives(StubServer s, JsonObject course, boolean paid, boolean finishedOnly) {
        JsonArray out = new JsonArray();
        for (JsonObject live : s.where("lives", "cid", course.get("id").getAsString())) {
            if (finishedOnly && live.get("status").getAsInt() != 2) {
                continue;
            }
            JsonObject row = live.deepCopy();
            row.addProperty("url", paid || live.get("open").getAsInt() == 1 ? live.get("url").getAsString() : "");
            out.add(row);
        }
        return out;
    }

    public static List<String> likedIds(JsonObject user) {
        String liked = user.get("like_pid").getAsString();
        return liked.isEmpty() ? new ArrayList<>() : Arrays.asList(liked.split(","));
    }

    /** The user's rows (by uid) of a table that also pass the test. */
    public static List<JsonObject> userRows(StubServer s, JsonObject user, String table, Predicate<JsonObject> test) {
        return s.where(table, r -> r.get("uid").getAsInt() == user.get("id").getAsInt() && test.test(r));
    }

    /** Each project that has rows, as pid, name and the count of its rows under key; count takes the project's id. */
    public static JsonArray projectCounts(StubServer s, String key, ToIntFunction<String> count) {
        JsonArray data = new JsonArray();
        for (JsonObject project : s.where("projects", p -> true)) {
            int n = count.applyAsInt(project.get("id").getAsString());
            if (n > 0) {
                JsonObject row = new JsonObject();
                row.add("pid", project.get("id"));
                row.add("name", project.get("name"));
                row.addProperty(key, n);
                data.add(row);
            }
        }
        return data;
    }

    /** The user's paid orders whose key (cid, lid or pid) has the value. */
    public static List<JsonObject> paidOrders(StubServer s, JsonObject user, String key, String value) {
        return userRows(s, user, "orders", o -> o.get("paid").getAsInt() == 1 && o.get(key).getAsString().equals(value));
    }

    /** The purchase check: a course is open to the user when it is free or the user holds a paid order for it. */
    public static boolean paidCourse(StubServer s, JsonObject user, JsonObject course) {
        return course.get("price").getAsInt() == 0 || !paidOrders(s, user, "cid", course.get("id").getAsString()).isEmpty();
    }

    public static boolean unreadAnswers(StubServer s, JsonObject user) {
        for (JsonObject ask : s.where("asks", "uid", user.get("id").getAsString())) {
            for (JsonElement answer : ask.getAsJsonArray("answers")) {
                if (answer.getAsJsonObject().get("read").getAsInt() == 0) {
                    return true;
                }
            }
        }
        return false;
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
