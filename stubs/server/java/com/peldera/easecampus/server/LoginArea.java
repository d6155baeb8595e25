// Stand-in of the app's server: login/* (SMS-code login, logout, registration of students).
package com.peldera.easecampus.server;

import com.google.gson.JsonObject;

import static com.peldera.easecampus.server.Store.obj;
import static com.peldera.easecampus.server.Store.str;

/**
 * login/login (phone, msg_code, registration_id): empty phone or code, or a code that is not the last one sent to the
 * phone → code 1 with a message. A right code for a phone no user has → code 2, message "该手机号未注册，请先注册",
 * no data: the login screen then opens the registration (StudentRegistrationActivity with the "phone" extra).
 * Otherwise code 0 with data = the user and token; a login replaces the user's older token (requests with it get code 6).
 * login/register (PostLoginRegister's fields) adds a student and answers like a login; login/logout (id) drops the tokens.
 */
final class LoginArea implements StubServer.Area {

    @Override
    public void install(StubServer server) {
        Store store = server.store();
        server.route("login/login", r -> {
            String phone = r.get("phone"), code = r.get("msg_code");
            if (phone.isEmpty()) throw new Req.Fail(1, "请输入手机号");
            if (code.isEmpty()) throw new Req.Fail(1, "请输入验证码");
            if (!store.checkCode(phone, code)) throw new Req.Fail(1, "验证码错误");
            JsonObject user = store.userByPhone(phone);
            if (user == null) throw new Req.Fail(2, "该手机号未注册，请先注册");
            store.codes.remove(phone);
            if (!r.get("registration_id").isEmpty()) user.addProperty("registration_id", r.get("registration_id"));
            return loggedIn(store, user, "登录成功");
        });
        server.route("login/logout", r -> {
            store.logout(r.get("id"));
            return Req.ok("退出成功", null);
        });
        server.route("login/register", r -> {
            String phone = r.get("phone");
            JsonObject cls = store.classOf(r.get("class_id"));
            Req.phone(phone);
            if (store.userByPhone(phone) != null) throw new Req.Fail(1, "该手机号已注册");
            if (r.get("name").isEmpty()) throw new Req.Fail(1, "请输入您的真实姓名");
            if (cls == null) throw new Req.Fail(1, "请选择班级");
            JsonObject school = store.get("schools", 1);
            JsonObject user = store.insert("users", obj("usertype", "1", "phone", phone, "name", r.get("name"), "sex", r.get("sex"),
                    "birth", r.get("birth"), "idcard", r.get("idcard"), "headimg", "uploads/head/default.png",
                    "school", r.get("school").isEmpty() ? str(school, "name") : r.get("school"),
                    "faculty", str(cls, "faculty"), "grade", str(cls, "grade"), "subject", str(cls, "subject"),
                    "class_id", Integer.parseInt(r.get("class_id")), "section", "", "work", "", "personality", "", "emergency", "",
                    "ecoin", 0, "exp", 0, "rand", "", "registration_id", r.get("registration_id"), "is_counselor", 0));
            return loggedIn(store, user, "注册成功");
        });
    }

    private static JsonObject loggedIn(Store store, JsonObject user, String message) {
        JsonObject answer = Req.ok(message, store.userView(user));
        answer.addProperty("token", store.login(user));
        return answer;
    }
}
