/*
 * Backend stand-in (see StubServer): the paths of the live tab, orders, payment and agreements.
 * The payment services are stand-ins inside the stand-in: order/apppay_order and order/appwxpay_order answer with a
 * payment request for the order, and the order stays unpaid. Only a test's own call (setting "paid" on the order
 * row through the server) marks one paid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public class LiveRoutes {

    static void register(StubServer s) {
        s.authed("newclass/live_not", (req, user) ->
                StubServer.ok(rows(s, project(req).and(l -> l.get("start").getAsString().compareTo(now()) > 0))));
        s.authed("newclass/open_class", (req, user) ->
                StubServer.ok(rows(s, project(req).and(l -> l.get("open").getAsInt() == 1 && !finished(l)))));
        s.authed("newclass/review", (req, user) -> StubServer.ok(rows(s, project(req).and(LiveRoutes::finished))));
        s.authed("newclass/playback", (req, user) -> {
            List<JsonObject> lives = s.where("lives", l -> project(req).test(l) && finished(l));
            lives.sort((a, b) -> b.get("start").getAsString().compareTo(a.get("start").getAsString()));
            return StubServer.ok(rows(s, lives));
        });
        // The user's bought courses with their finished lives; paid for, so each carries its url.
        s.authed("newclass/curr_back", (req, user) -> {
            JsonArray data = new JsonArray();
            for (JsonObject course : s.where("courses", c -> !Routes.paidOrders(s, user, "cid", c.get("id").getAsString()).isEmpty())) {
                JsonArray lives = new JsonArray();
                for (JsonObject live : s.where("lives", l -> l.get("cid").equals(course.get("id")) && finished(l))) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "name", "start", "url"}) {
                        row.add(key, live.get(key));
                    }
                    lives.add(row);
                }
                if (lives.size() > 0) {
                    JsonObject row = new JsonObject();
                    row.add("cid", course.get("id"));
                    row.add("name", course.get("name"));
                    row.add("lives", lives);
                    data.add(row);
                }
            }
            return data.size() == 0 ? StubServer.fail("暂无回放") : StubServer.ok(data);
        });
        // Today's and coming lives of the projects the user likes or has bought.
        s.authed("newclass/live_notice", (req, user) -> StubServer.ok(rows(s, l -> {
            String pid = l.get("pid").getAsString();
            return l.get("start").getAsString().compareTo(now().substring(0, 10)) >= 0
                    && (Routes.likedIds(user).contains(pid) || !Routes.paidOrders(s, user, "pid", pid).isEmpty());
        })));
        s.authed("newclass/to_order", (req, user) -> {
            JsonObject live = s.find("lives", "id", req.param("id"));
            if (live == null) {
                return StubServer.fail("直播不存在");
            }
            String cid = live.get("cid").getAsString();
            if (!Routes.paidOrders(s, user, "cid", cid).isEmpty()) {
                return StubServer.fail("已购买该课程");
            }
            if (!s.where("orders", o -> o.get("uid").equals(user.get("id")) && o.get("paid").getAsInt() == 0
                    && o.get("cid").getAsString().equals(cid)).isEmpty()) {
                return StubServer.fail("已下单");
            }
            JsonObject course = s.find("courses", "id", cid);
            JsonObject order = new JsonObject();
            order.addProperty("id", s.nextId("orders"));
            order.add("uid", user.get("id"));
            order.addProperty("type", "live");
            order.add("cid", course.get("id"));
            order.add("lid", live.get("id"));
            order.add("pid", course.get("pid"));
            order.add("name", course.get("name"));
            order.add("price", course.get("price"));
            order.addProperty("paid", 0);
            order.addProperty("time", now());
            order.addProperty("phone", req.param("phone"));
            s.table("orders").add(order);
            JsonObject data = new JsonObject();
            data.add("order_id", order.get("id"));
            return StubServer.ok("报名成功", data);
        });
        s.authed("person/my_order", (req, user) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : s.where("orders", "uid", user.get("id").getAsString())) {
                JsonObject row = order.deepCopy();
                row.addProperty("sign", s.find("agreements", "order_id", order.get("id").getAsString()) == null ? 0 : 1);
                rows.add(row);
            }
            Collections.reverse(rows);
            return StubServer.ok(StubServer.page(rows, req));
        });
        s.authed("order/apppay_order", (req, user) -> payRequest(s, req, user, false));
        s.authed("order/appwxpay_order", (req, user) -> payRequest(s, req, user, true));
        s.authed("agreement/agree_sign_info", (req, user) -> {
            JsonObject order = usersOrder(s, req, user);
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            if (s.find("agreements", "order_id", req.param("order_id")) != null) {
                return StubServer.fail("协议已签署");
            }
            if (req.param("name").trim().isEmpty()) {
                return StubServer.fail("请填写姓名");
            }
            if (req.param("card").trim().length() != 18) {
                return StubServer.fail("身份证号应为18位");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId("agreements"));
            row.add("uid", user.get("id"));
            row.add("order_id", order.get("id"));
            row.addProperty("name", req.param("name").trim());
            row.addProperty("card", req.param("card").trim());
            row.addProperty("time", now());
            s.table("agreements").add(row);
            return StubServer.ok("签署成功", null);
        });
        s.authed("agreement/agree_sign_list", (req, user) -> {
            JsonObject order = usersOrder(s, req, user);
            JsonObject agreement = order == null ? null : s.find("agreements", "order_id", order.get("id").getAsString());
            if (agreement == null) {
                return StubServer.fail("未签署协议");
            }
            String card = agreement.get("card").getAsString();
            JsonObject data = new JsonObject();
            data.add("order_id", order.get("id"));
            data.add("order_name", order.get("name"));
            data.add("name", agreement.get("name"));
            data.addProperty("card", card.substring(0, 6) + "********" + card.substring(14));
            data.add("time", agreement.get("time"));
            return StubServer.ok(data);
        });
    }

    /** Stand-in for the payment services: a payment request for the user's unpaid order; the order stays unpaid. */
    private static JsonObject payRequest(StubServer s, StubServer.Req req, JsonObject user, boolean wx) {
        JsonObject order = usersOrder(s, req, user);
        if (order == null) {
            return StubServer.fail("订单不存在");
        }
        if (order.get("paid").getAsInt() == 1) {
            return StubServer.fail("订单已支付");
        }
        JsonObject data = new JsonObject();
        data.add("order_id", order.get("id"));
        data.add("price", order.get("price"));
        data.add("paid", order.get("paid"));
        String nonce = UUID.randomUUID().toString().replace("-", "");
        if (wx) {
            data.addProperty("prepayid", "wx" + nonce.substring(0, 16));
            data.addProperty("noncestr", nonce);
            data.addProperty("timestamp", System.currentTimeMillis() / 1000);
        } else {
            data.addProperty("order_info", "out_trade_no=" + order.get("id") + "&total_amount=" + order.get("price") + "&nonce=" + nonce);
        }
        return StubServer.ok("已生成支付请求", data);
    }

    private static JsonObject usersOrder(StubServer s, StubServer.Req req, JsonObject user) {
        JsonObject order = s.find("orders", "id", req.param("order_id"));
        return order != null && order.get("uid").equals(user.get("id")) ? order : null;
    }

    private static Predicate<JsonObject> project(StubServer.Req req) {
        return l -> l.get("pid").getAsString().equals(req.param("pid"));
    }

    private static boolean finished(JsonObject live) {
        return live.get("status").getAsInt() == 2;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static JsonArray rows(StubServer s, Predicate<JsonObject> test) {
        return rows(s, s.where("lives", test));
    }

    /** A live as the lists send it: no url (a playback's url comes from newclass/review_s), its course's price. */
    private static JsonArray rows(StubServer s, List<JsonObject> lives) {
        JsonArray out = new JsonArray();
        for (JsonObject live : lives) {
            JsonObject row = live.deepCopy();
            row.remove("url");
            row.addProperty("date", live.get("start").getAsString().substring(0, 10));
            row.add("price", s.find("courses", "id", live.get("cid").getAsString()).get("price"));
            out.add(row);
        }
        return out;
    }
}
