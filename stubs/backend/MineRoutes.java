/*
 * Backend stand-in (see StubServer): the paths of the mine tab (profile, teachers, feedback, addresses, messages, QR login).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MineRoutes {

    static void register(StubServer s) {
        // Changes the nickname and/or the avatar, whichever the request sends.
        s.authed("blem/u_set", (req, user) -> {
            if (req.param("nickname").isEmpty() && req.param("avatar").isEmpty()) {
                return StubServer.fail("请填写要修改的资料");
            }
            for (String key : new String[]{"nickname", "avatar"}) {
                if (!req.param(key).isEmpty()) {
                    user.addProperty(key, req.param(key));
                }
            }
            return StubServer.ok("修改成功", null);
        });
        s.authed("blem/t_list", (req, user) -> StubServer.ok(s.where("teachers",
                t -> Routes.likedIds(user).contains(t.get("pid").getAsString()))));

        s.authed("person/f_add", (req, user) -> {
            if (req.param("content").trim().isEmpty()) {
                return StubServer.fail("请输入反馈内容");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId("feedback"));
            row.add("uid", user.get("id"));
            row.addProperty("content", req.param("content"));
            row.addProperty("imgs", req.param("imgs"));
            row.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            s.table("feedback").add(row);
            return StubServer.ok("提交成功", null);
        });
        s.authed("person/f_list", (req, user) -> {
            List<JsonObject> rows = s.where("feedback", "uid", user.get("id").getAsString());
            rows.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
            return StubServer.ok(rows);
        });

        s.authed("person/my_address", (req, user) -> StubServer.ok(s.where("addresses", "uid", user.get("id").getAsString())));
        s.authed("person/add_address", (req, user) -> {
            if (missingAddress(req)) {
                return StubServer.fail("请填写收货人、电话和地址");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId("addresses"));
            row.add("uid", user.get("id"));
            fillAddress(row, req);
            s.table("addresses").add(row);
            return StubServer.ok("添加成功", null);
        });
        s.authed("person/update_address", (req, user) -> {
            JsonObject row = ownAddress(s, req, user);
            if (row == null) {
                return StubServer.fail("地址不存在");
            }
            if (missingAddress(req)) {
                return StubServer.fail("请填写收货人、电话和地址");
            }
            fillAddress(row, req);
            return StubServer.ok("修改成功", null);
        });
        s.authed("person/del_address", (req, user) -> {
            JsonObject row = ownAddress(s, req, user);
            if (row == null) {
                return StubServer.fail("地址不存在");
            }
            s.table("addresses").remove(row);
            return StubServer.ok("删除成功", null);
        });

        // The notice types with the number of notices this user has not read yet.
        s.authed("person/msg_type", (req, user) -> {
            Map<String, JsonObject> types = new LinkedHashMap<>();
            for (JsonObject notice : s.where("notices", n -> true)) {
                JsonObject type = types.computeIfAbsent(notice.get("type").getAsString(), k -> {
                    JsonObject row = new JsonObject();
                    row.add("type", notice.get("type"));
                    row.add("name", notice.get("name"));
                    row.addProperty("unread", 0);
                    return row;
                });
                if (!read(s, user, notice)) {
                    type.addProperty("unread", type.get("unread").getAsInt() + 1);
                }
            }
            return StubServer.ok(types.values());
        });
        // One page of a type's notices, newest first; the page sent is marked read.
        s.authed("person/msg_list", (req, user) -> {
            List<JsonObject> rows = s.where("notices", "type", req.param("type"));
            Collections.reverse(rows);
            JsonArray page = StubServer.page(rows, req);
            for (int i = 0; i < page.size(); i++) {
                JsonObject notice = page.get(i).getAsJsonObject();
                if (!read(s, user, notice)) {
                    JsonObject mark = new JsonObject();
                    mark.add("uid", user.get("id"));
                    mark.add("nid", notice.get("id"));
                    s.table("notice_reads").add(mark);
                }
            }
            return StubServer.ok(page);
        });

        // QR codes (status 0 new, 1 scanned by uid, 2 confirmed and used up).
        s.authed("loginnew/qr_login_scan", (req, user) -> {
            JsonObject code = s.find("qr_codes", "code", req.param("code"));
            if (code == null || code.get("status").getAsInt() == 2) {
                return StubServer.fail("二维码已失效");
            }
            code.addProperty("status", 1);
            code.add("uid", user.get("id"));
            return StubServer.ok("扫码成功", null);
        });
        s.authed("person/qr_login_cfmd", (req, user) -> {
            JsonObject code = s.find("qr_codes", "code", req.param("code"));
            if (code == null || code.get("status").getAsInt() != 1 || !code.get("uid").equals(user.get("id"))) {
                return StubServer.fail("二维码已失效");
            }
            code.addProperty("status", 2);
            return StubServer.ok("登录成功", null);
        });
    }

    private static boolean missingAddress(StubServer.Req req) {
        return req.param("name").trim().isEmpty() || req.param("phone").trim().isEmpty() || req.param("address").trim().isEmpty();
    }

    private static void fillAddress(JsonObject row, StubServer.Req req) {
        for (String key : new String[]{"name", "phone", "address"}) {
            row.addProperty(key, req.param(key));
        }
    }

    private static JsonObject ownAddress(StubServer s, StubServer.Req req, JsonObject user) {
        JsonObject row = s.find("addresses", "id", req.param("id"));
        return row != null && row.get("uid").equals(user.get("id")) ? row : null;
    }

    private static boolean read(StubServer s, JsonObject user, JsonObject notice) {
        return !s.where("notice_reads", r -> r.get("uid").equals(user.get("id")) && r.get("nid").equals(notice.get("id"))).isEmpty();
    }
}
