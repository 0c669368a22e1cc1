/*
 * Backend stand-in (see StubServer): the paths of the question bank. Papers, chapters and questions are
 * seeded; per user, its exam logs and its collected and wrong questions (seeded too, since the app has no
 * screen that answers questions). Every figure is computed from these rows.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BankRoutes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM-dd");

    static void register(StubServer s) {
        s.authed("newtopic/t_first", (req, user) -> {
            JsonArray data = new JsonArray();
            for (JsonObject project : s.where("projects", p -> true)) {
                String pid = project.get("id").getAsString();
                JsonObject row = project.deepCopy();
                row.addProperty("num", s.where("papers", "pid", pid).size());
                row.addProperty("buy", Routes.paidOrders(s, user, "pid", pid).isEmpty() ? 0 : 1);
                data.add(row);
            }
            return StubServer.ok(data);
        });
        s.authed("newtopic/t_list", (req, user) -> {
            JsonArray data = new JsonArray();
            for (JsonElement paper : StubServer.page(papers(s, req.param("pid"), req.param("type")), req)) {
                data.add(paperRow(s, paper.getAsJsonObject()));
            }
            return StubServer.ok(data);
        });
        s.authed("newtopic/t_type_num", (req, user) -> {
            JsonArray data = new JsonArray();
            String[] names = {"模拟试卷", "历年真题"};
            for (int type = 1; type <= names.length; type++) {
                List<JsonObject> papers = papers(s, req.param("pid"), String.valueOf(type));
                int questions = 0;
                for (JsonObject paper : papers) {
                    questions += s.where("questions", "paper_id", paper.get("id").getAsString()).size();
                }
                JsonObject row = new JsonObject();
                row.addProperty("type", type);
                row.addProperty("name", names[type - 1]);
                row.addProperty("paper_num", papers.size());
                row.addProperty("question_num", questions);
                data.add(row);
            }
            return StubServer.ok(data);
        });
        s.authed("newtopic/t_s_typeReList", (req, user) -> {
            JsonArray data = new JsonArray();
            for (JsonObject chapter : s.where("chapters", "pid", req.param("pid"))) {
                JsonObject row = chapter.deepCopy();
                row.addProperty("num", s.where("questions", "chapter_id", chapter.get("id").getAsString()).size());
                data.add(row);
            }
            return StubServer.ok(data);
        });
        s.authed("newtopic/t_do_continue", (req, user) -> {
            List<JsonObject> logs = logs(s, user, req.param("pid"));
            if (logs.isEmpty()) {
                return StubServer.fail("暂无做题记录");
            }
            JsonObject log = logs.get(0);
            JsonObject data = new JsonObject();
            data.add("paper_id", log.get("paper_id"));
            data.add("name", s.find("papers", "id", log.get("paper_id").getAsString()).get("name"));
            data.add("index", log.get("last"));
            return StubServer.ok(data);
        });
        s.authed("newtopic/h_study", (req, user) -> {
            Set<String> papers = new HashSet<>();
            int done = 0;
            int right = 0;
            for (JsonObject log : logs(s, user, req.param("pid"))) {
                papers.add(log.get("paper_id").getAsString());
                done += log.get("done").getAsInt();
                right += log.get("right").getAsInt();
            }
            JsonObject data = new JsonObject();
            data.addProperty("paper_num", papers.size());
            data.addProperty("question_num", done);
            data.addProperty("rate", done == 0 ? 0 : Math.round(right * 100f / done));
            return StubServer.ok(data);
        });
        s.authed("newtopic/t_clist", (req, user) -> questionPage(s, req, user, "question_colls"));
        s.authed("newtopic/t_elist", (req, user) -> questionPage(s, req, user, "question_wrongs"));
        s.authed("newtopic/t_examlog", (req, user) -> {
            JsonArray data = new JsonArray();
            for (JsonElement log : StubServer.page(logs(s, user, req.param("pid")), req)) {
                JsonObject row = log.getAsJsonObject().deepCopy();
                row.add("name", s.find("papers", "id", row.get("paper_id").getAsString()).get("name"));
                data.add(row);
            }
            return StubServer.ok(data);
        });
        // Questions done per day over the last 7 days, or per week (7 days each) over the last 4, up to today.
        s.authed("newtopic/t_examlog_ex", (req, user) -> {
            boolean week = req.param("type").equals("week");
            int span = week ? 7 : 1;
            LocalDate today = LocalDate.now();
            JsonArray data = new JsonArray();
            for (int i = week ? 3 : 6; i >= 0; i--) {
                LocalDate last = today.minusDays((long) i * span);
                LocalDate first = last.minusDays(span - 1);
                int num = 0;
                for (JsonObject log : logs(s, user, req.param("pid"))) {
                    LocalDate day = LocalDate.parse(log.get("time").getAsString().substring(0, 10));
                    if (!day.isBefore(first) && !day.isAfter(last)) {
                        num += log.get("done").getAsInt();
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty(week ? "week" : "day", week ? first.format(DAY) + "~" + last.format(DAY) : last.format(DAY));
                row.addProperty("num", num);
                data.add(row);
            }
            return StubServer.ok(data);
        });
        s.authed("newtopic/t_subject_list", (req, user) ->
                StubServer.ok(Routes.projectCounts(s, "num", pid -> userQuestions(s, user, "question_colls", pid).size())));
    }

    private static List<JsonObject> papers(StubServer s, String pid, String type) {
        return s.where("papers", p -> p.get("pid").getAsString().equals(pid) && p.get("type").getAsString().equals(type));
    }

    private static JsonObject paperRow(StubServer s, JsonObject paper) {
        JsonObject row = paper.deepCopy();
        row.addProperty("num", s.where("questions", "paper_id", paper.get("id").getAsString()).size());
        return row;
    }

    /** The user's exam logs in the project, newest first. */
    private static List<JsonObject> logs(StubServer s, JsonObject user, String pid) {
        List<JsonObject> logs = Routes.userRows(s, user, "exam_logs", l -> l.get("pid").getAsString().equals(pid));
        logs.sort(Comparator.comparing((JsonObject l) -> l.get("time").getAsString()).reversed());
        return logs;
    }

    /** The user's rows of a collected or wrong questions table whose question is in the project, newest first. */
    private static List<JsonObject> userQuestions(StubServer s, JsonObject user, String table, String pid) {
        List<JsonObject> rows = Routes.userRows(s, user, table,
                r -> s.find("questions", "id", r.get("qid").getAsString()).get("pid").getAsString().equals(pid));
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("time").getAsString()).reversed());
        return rows;
    }

    /** One page of collected or wrong questions; no data when the page is empty. */
    private static JsonObject questionPage(StubServer s, StubServer.Req req, JsonObject user, String table) {
        JsonArray data = new JsonArray();
        for (JsonElement element : StubServer.page(userQuestions(s, user, table, req.param("pid")), req)) {
            JsonObject row = element.getAsJsonObject();
            JsonObject question = s.find("questions", "id", row.get("qid").getAsString()).deepCopy();
            question.add("paper", s.find("papers", "id", question.get("paper_id").getAsString()).get("name"));
            question.add("time", row.get("time"));
            data.add(question);
        }
        return data.size() == 0 ? StubServer.ok("暂无数据", null) : StubServer.ok(data);
    }
}
