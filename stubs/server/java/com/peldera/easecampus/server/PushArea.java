// Stand-in of the app's server: pushes through MobPush to the registration id a user logged in with, and the admin actions that send them.
package com.peldera.easecampus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.peldera.easecampus.server.Store.obj;
import static com.peldera.easecampus.server.Store.str;

/**
 * pushes {registration_id, extras {type, p_id, room_id, mtype, username}, delivered 0/1}: mobpush/poll (registration_id)
 * is the push service's side, it hands out the undelivered extras of that id. Every push is also a message of the user
 * in notices (type "2", msg_type = the push type). Admin actions: admin/push (user_id, type, p_id, room_id, mtype,
 * username, title, content) sends a message; admin/supervisor (user_id) makes a teacher a supervisor (push "13");
 * admin/counselor (id of a counselors row) certifies a counsellor (push "11").
 */
final class PushArea implements StubServer.Area {

    @Override
    public void install(StubServer server) {
        Store store = server.store();
        server.route("mobpush/poll", r -> {
            JsonArray extras = new JsonArray();
            for (JsonObject push : store.where("pushes", "registration_id", r.get("registration_id"), "delivered", 0)) {
                push.addProperty("delivered", 1);
                extras.add(push.get("extras"));
            }
            return Req.ok(extras);
        });
        server.route("admin/push", r -> push(store, user(store, r.get("user_id")), r.get("title"), r.get("content"), obj("type", r.get("type"),
                "p_id", r.get("p_id"), "room_id", r.get("room_id"), "mtype", r.get("mtype"), "username", r.get("username"))));
        server.route("admin/supervisor", r -> {
            JsonObject user = user(store, r.get("user_id"));
            if (!str(user, "usertype").equals("2")) throw new Req.Fail(1, "仅教师可设为督导");
            user.addProperty("usertype", "3");
            return push(store, user, "职能申请已通过", "您已成为教师督导", obj("type", "13"));
        });
        server.route("admin/counselor", r -> {
            JsonObject counselor = store.get("counselors", r.get("id"));
            if (counselor == null) throw new Req.Fail(1, "申请不存在");
            counselor.addProperty("status", 1);
            JsonObject user = user(store, str(counselor, "user_id"));
            user.addProperty("is_counselor", 1);
            return push(store, user, "咨询师认证已通过", "您已成为心理咨询师", obj("type", "11", "p_id", str(counselor, "id")));
        });
    }

    private static JsonObject user(Store store, String id) {
        JsonObject user = store.get("users", id);
        if (user == null) throw new Req.Fail(1, "用户不存在");
        return user;
    }

    /** The message to the user and, when the user has a registration id, its push. */
    private static JsonObject push(Store store, JsonObject user, String title, String content, JsonObject extras) {
        store.insert("notices", obj("user_id", user.get("id"), "type", "2", "title", title, "content", content,
                "msg_type", Integer.parseInt(str(extras, "type")), "p_id", str(extras, "p_id"), "is_read", 0, "time", Store.now().substring(0, 10)));
        if (!str(user, "registration_id").isEmpty())
            store.insert("pushes", obj("registration_id", str(user, "registration_id"), "extras", extras, "delivered", 0));
        return Req.ok("已推送", null);
    }
}
