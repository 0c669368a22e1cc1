/*
 * Backend stand-in (see StubServer): the paths of the courses tab (projects, courses, catalogues, videos, handouts, study time).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

public class CourseRoutes {

    static void register(StubServer s) {
        // The free videos of the project's courses.
        s.authed("newclass/audition_sid", (req, user) -> {
            JsonArray data = new JsonArray();
            for (JsonObject course : s.where("courses", "pid", req.param("pid"))) {
                for (JsonObject video : s.where("videos", "cid", course.get("id").getAsString())) {
                    if (video.get("free").getAsInt() == 1) {
                        JsonObject row = video.deepCopy();
                        row.add("course", course.get("name"));
                        data.add(row);
                    }
                }
            }
            return StubServer.ok(data);
        });
        s.authed("newclass/c_course", (req, user) -> {
            JsonArray data = new JsonArray();
            for (JsonObject course : s.where("courses", "pid", req.param("pid"))) {
                JsonObject row = course.deepCopy();
                row.addProperty("free", course.get("price").getAsInt() == 0 ? 1 : 0);
                data.add(row);
            }
            return StubServer.ok(data);
        });
        // Today's and total minutes from the user's listening records.
        s.authed("newclass/analyse", (req, user) -> {
            int today = 0;
            int total = 0;
            for (JsonObject record : records(s, user)) {
                total += record.get("duration").getAsInt();
                if (record.get("time").getAsString().startsWith(LocalDate.now().toString())) {
                    today += record.get("duration").getAsInt();
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("today", today / 60);
            data.addProperty("total", total / 60);
            return StubServer.ok(data);
        });
        // Consecutive study days: +1 when the last study day was yesterday, unchanged when today, else 1.
        s.authed("newclass/est_add", (req, user) -> {
            JsonObject last = s.find("study_days", "uid", user.get("id").getAsString());
            if (last == null) {
                last = new JsonObject();
                last.add("uid", user.get("id"));
                last.addProperty("day", "");
                s.table("study_days").add(last);
            }
            LocalDate today = LocalDate.now();
            String day = last.get("day").getAsString();
            if (day.equals(today.minusDays(1).toString())) {
                user.addProperty("days", user.get("days").getAsInt() + 1);
            } else if (!day.equals(today.toString())) {
                user.addProperty("days", 1);
            }
            last.addProperty("day", today.toString());
            JsonObject data = new JsonObject();
            data.add("days", user.get("days"));
            return StubServer.ok(data);
        });
        // The guide shows once a user.
        s.authed("person/no_help", (req, user) -> {
            boolean first = s.find("helps", "uid", user.get("id").getAsString()) == null;
            if (first) {
                JsonObject row = new JsonObject();
                row.add("uid", user.get("id"));
                s.table("helps").add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("show", first ? 1 : 0);
            return StubServer.ok(data);
        });
        s.authed("newclass/new_record", (req, user) -> {
            JsonObject video = s.find("videos", "id", req.param("vid"));
            if (video == null || !video.get("cid").getAsString().equals(req.param("cid"))) {
                return StubServer.fail("视频不存在");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId("records"));
            row.add("uid", user.get("id"));
            row.add("cid", video.get("cid"));
            row.add("vid", video.get("id"));
            row.addProperty("duration", Math.max(0, req.intParam("duration", 0)));
            row.addProperty("time", now());
            s.table("records").add(row);
            return StubServer.ok("已记录", null);
        });
        s.authed("person/co_add", (req, user) -> {
            if (s.find("courses", "id", req.param("cid")) == null) {
                return StubServer.fail("课程不存在");
            }
            if (collection(s, user, req.param("cid")) != null) {
                return StubServer.fail("已收藏");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId("collections"));
            row.add("uid", user.get("id"));
            row.addProperty("cid", req.intParam("cid", 0));
            row.addProperty("time", now());
            s.table("collections").add(row);
            return StubServer.ok("收藏成功", null);
        });
        s.authed("person/co_del", (req, user) -> {
            JsonObject row = collection(s, user, req.param("cid"));
            if (row == null) {
                return StubServer.fail("未收藏");
            }
            s.table("collections").remove(row);
            return StubServer.ok("已取消收藏", null);
        });
        // A course's handouts (sid is the course id), a page at a time.
        s.authed("newclass/new_handout", (req, user) -> StubServer.ok(StubServer.page(s.where("handouts", "cid", req.param("sid")), req)));
    }

    static List<JsonObject> records(StubServer s, JsonObject user) {
        return s.where("records", "uid", user.get("id").getAsString());
    }

    static JsonObject collection(StubServer s, JsonObject user, String cid) {
        List<JsonObject> rows = Routes.userRows(s, user, "collections", c -> c.get("cid").getAsString().equals(cid));
        return rows.isEmpty() ? null : rows.get(0);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }
}
