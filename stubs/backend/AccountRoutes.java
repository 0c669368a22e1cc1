/*
 * Backend stand-in (see StubServer): the paths of sign-in and account (login, register, password, interests, cancellation).
 * login/sms goes to the SMS gateway stand-in (StubServer.newSmsCode), which prints the code instead of sending it.
 */
package backend;

import com.google.gson.JsonObject;

public class AccountRoutes {

    static void register(StubServer s) {
        s.route("login/sms", req -> {
            String phone = req.param("phone");
            if (!phone.matches("\\d{11}")) {
                return StubServer.fail("请输入正确的手机号");
            }
            s.newSmsCode(phone);
            return StubServer.ok("验证码已发送", null);
        });
        s.route("loginnew/ck_phone", req -> {
            boolean known = s.find("users", "phone", req.param("phone")) != null;
            JsonObject data = new JsonObject();
            data.addProperty("is_regist", known ? 1 : 0);
            return StubServer.ok(known ? "该手机号已注册" : "该手机号未注册", data);
        });
        // Sets the password after the SMS check; a phone that has no user yet becomes one (registering).
        s.route("loginnew/forget_pass", req -> {
            String phone = req.param("phone");
            JsonObject sms = s.find("sms_codes", "phone", phone);
            if (sms == null || sms.get("code").getAsString().isEmpty() || !sms.get("code").getAsString().equals(req.param("code"))) {
                return StubServer.fail("验证码错误");
            }
            if (req.param("password").length() < 6) {
                return StubServer.fail("密码至少6位");
            }
            sms.addProperty("code", "");
            JsonObject user = s.find("users", "phone", phone);
            boolean created = user == null;
            if (created) {
                user = new JsonObject();
                user.addProperty("id", s.nextId("users"));
                user.addProperty("phone", phone);
                user.addProperty("token", "");
                user.addProperty("nickname", phone);
                user.addProperty("avatar", "");
                user.addProperty("like_pid", "");
                user.addProperty("days", 0);
                s.table("users").add(user);
            }
            user.addProperty("password", req.param("password"));
            return StubServer.ok(created ? "注册成功" : "密码设置成功", null);
        });
        s.route("loginnew/login", req -> {
            JsonObject user = s.find("users", "phone", req.param("phone"));
            if (user == null || !user.get("password").getAsString().equals(req.param("password"))) {
                return StubServer.fail("手机号或密码错误");
            }
            user.addProperty("token", s.newToken());
            return StubServer.ok("登录成功", Routes.userInfo(user));
        });
        // Not s.authed: this path answers a stale token with its own msg.
        s.route("person/cancellation", req -> {
            JsonObject user = s.userByToken(req.headers.get("token"));
            JsonObject reply;
            if (user == null) {
                reply = StubServer.fail("登录已失效");
                reply.addProperty("error_code", -1);
                return reply;
            }
            s.table("users").remove(user);
            reply = StubServer.ok("账号已注销", null);
            reply.addProperty("error_code", 0);
            return reply;
        });
    }
}
