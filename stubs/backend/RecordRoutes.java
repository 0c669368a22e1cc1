/*
 * Backend stand-in (see StubServer): the paths of study records and collections.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RecordRoutes {

    static void register(StubServer s) {
        // The user's listening records, newest first, with course and video names.
        s.authed("newclass/record_list", (req, user) -> {
            List<JsonObject> records = CourseRoutes.records(s, user);
            records.sort(Comparator.comparing((JsonObject r) -> r.get("time").getAsString())
                    .thenComparing(r -> r.get("id").getAsInt()).reversed());
            JsonArray data = new JsonArray();
            for (JsonElement record : StubServer.page(records, req)) {
                JsonObject row = record.getAsJsonObject().deepCopy();
                row.add("course", s.find("courses", "id", row.get("cid").getAsString()).get("name"));
                row.add("video", s.find("videos", "id", row.get("vid").getAsString()).get("name"));
                data.add(row);
            }
            return StubServer.ok(data);
        });
        // Minutes a day from the records, newest day first.
        s.authed("newclass/record_orbit", (req, user) -> {
            Map<String, Integer> seconds = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject record : CourseRoutes.records(s, user)) {
                seconds.merge(record.get("time").getAsString().substring(0, 10), record.get("duration").getAsInt(), Integer::sum);
            }
            JsonArray data = new JsonArray();
            seconds.forEach((day, total) -> {
                JsonObject row = new JsonObject();
                row.addProperty("day", day);
                row.addProperty("minutes", total / 60);
                data.add(row);
            });
            return StubServer.ok(data);
        });
        // The purchase check of a course.
        s.authed("newclass/enable", (req, user) -> {
            JsonObject course = s.find("courses", "id", req.param("cid"));
            if (course == null) {
                return StubServer.fail("课程不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("enable", Routes.paidCourse(s, user, course) ? 1 : 0);
            return StubServer.ok(data);
        });
        // Collected courses grouped by project.
        s.authed("person/coll_class_list", (req, user) ->
                StubServer.ok(Routes.projectCounts(s, "count", pid -> collected(s, user, pid).size())));
        s.authed("person/co_list", (req, user) -> {
            JsonArray data = new JsonArray();
            for (JsonObject collection : collected(s, user, req.param("pid"))) {
                JsonObject course = s.find("courses", "id", collection.get("cid").getAsString());
                JsonObject row = new JsonObject();
                row.add("id", collection.get("id"));
                row.add("cid", course.get("id"));
                row.add("name", course.get("name"));
                row.add("teacher", course.get("teacher"));
                row.add("time", collection.get("time"));
                data.add(row);
            }
            return StubServer.ok(data);
        });
    }

    /** The user's collections of the project's courses. */
    private static List<JsonObject> collected(StubServer s, JsonObject user, String pid) {
        return Routes.userRows(s, user, "collections",
                c -> s.find("courses", "id", c.get("cid").getAsString()).get("pid").getAsString().equals(pid));
    }
}
