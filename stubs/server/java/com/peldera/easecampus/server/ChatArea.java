// Stand-in of the app's server: the private chat rooms (recruit/consult, recruit/chat_log, recruit/listen, heart/chat_log, heart/chat_tags, heart/handle_tag); seed chat.json.
package com.peldera.easecampus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static com.peldera.easecampus.server.Store.obj;
import static com.peldera.easecampus.server.Store.str;

/**
 * Rooms are made by RecruitArea (type "1", p_id recruit id, users [applicant, publisher]) and HeartArea (type "2"/"3",
 * p_id counselor id, users [asker, counsellor]). Their messages are room_messages (the app's LiveDataBean fields plus
 * is_read), which the chat socket stores ({@link #received}) and which are read here 10 at a time, older pages before
 * message_id. A recruitment room starts with the recruitment's card (type "cust"). Opening a room, or hearing a message
 * in it (recruit/listen), reads the other side's messages and clears the reader's unread count in heart_consults, whose
 * row the first message of a counselling room makes. chat_tags {room_id, tag}: the counsellor's tags on the visitor.
 * Seeded messages and tags name their consultation (consult_id) instead of the room.
 */
final class ChatArea implements StubServer.Area {

    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private Store store;

    @Override
    public void install(StubServer server) {
        store = server.store();
        store.load("chat.json");
        for (String table : new String[]{"room_messages", "chat_tags"})
            for (JsonObject row : store.all(table))
                if (row.has("consult_id")) row.addProperty("room_id", str(store.get("heart_consults", row.remove("consult_id").getAsString()), "room_id"));
        server.route("recruit/consult", r -> {
            JsonObject room = room(r);
            String me = str(r.user(), "id"), type = str(room, "type");
            boolean asker = me.equals(member(room, 0));
            JsonObject consult = type.equals("1") ? obj("id", room.get("id"), "recruit_id", room.get("p_id"), "counselor_id", 0,
                    "user_id", Integer.parseInt(member(room, 0)), "cuser_id", Integer.parseInt(member(room, 1)), "mtype", 1, "room_id", str(room, "id"))
                    : consult(store, room, false);
            if (type.equals("1") && messages(store, room).isEmpty()) {
                JsonObject recruit = store.get("recruits", str(room, "p_id"));
                store.insert("room_messages", obj("type", "cust", "uid", member(room, 0), "room_id", str(room, "id"), "recruit_id", str(recruit, "id"),
                        "content", obj("title", str(recruit, "title"), "description", str(recruit, "description"),
                                "time", LocalDateTime.now().format(MINUTE)).toString(), "time", "", "is_read", 1));
            }
            String name = type.equals("3") && !asker ? "匿名用户" : str(store.get("users", member(room, asker ? 1 : 0)), "name");
            return Req.ok(obj("consult", consult, "is_asker", asker ? 1 : 0, "username", name));
        });
        StubServer.Handler log = r -> {
            JsonObject room = room(r);
            List<JsonObject> rows = messages(store, room), page = new ArrayList<>();
            int before = r.num("message_id", Integer.MAX_VALUE);
            for (JsonObject m : rows) if (m.get("id").getAsInt() < before) page.add(m);
            if (r.get("message_id").isEmpty()) read(room, str(r.user(), "id"), null);
            JsonArray data = new JsonArray();
            for (JsonObject m : page.subList(Math.max(0, page.size() - 10), page.size())) data.add(m);
            return Req.ok(data);
        };
        server.route("recruit/chat_log", log);
        server.route("heart/chat_log", log);
        server.route("recruit/listen", r -> {
            read(room(r), str(r.user(), "id"), r.get("user_id"));
            return Req.ok(null);
        });
        server.route("heart/chat_tags", r -> {
            JsonArray tags = new JsonArray();
            for (JsonObject t : store.where("chat_tags", "room_id", str(room(r), "id"))) tags.add(str(t, "tag"));
            return Req.ok(tags);
        });
        server.route("heart/handle_tag", r -> {
            JsonObject room = room(r);
            if (str(room, "type").equals("1") || !str(r.user(), "id").equals(member(room, 1))) throw new Req.Fail(1, "只有咨询师可以处理标签");
            if (r.get("type").equals("1")) {
                if (r.get("tag").trim().isEmpty()) throw new Req.Fail(1, "请添加标签");
                store.insert("chat_tags", obj("room_id", str(room, "id"), "tag", r.get("tag")));
                return Req.ok("添加成功", null);
            }
            JsonObject tag = store.first("chat_tags", "room_id", str(room, "id"), "tag", r.get("tag"));
            if (tag == null) throw new Req.Fail(1, "标签不存在");
            store.delete("chat_tags", str(tag, "id"));
            return Req.ok("删除成功", null);
        });
    }

    /** The room of the request's room_id, if the caller is in it. */
    private JsonObject room(Req r) {
        JsonObject room = store.get("rooms", r.get("room_id")), user = r.user();
        if (room == null || !has(room, str(user, "id"))) throw new Req.Fail(1, "聊天室不存在");
        return room;
    }

    /** Whether the user is one of the room's users. */
    private static boolean has(JsonObject room, String userId) {
        for (JsonElement u : room.getAsJsonArray("users")) if (u.getAsString().equals(userId)) return true;
        return false;
    }

    /** The id of the room of that type and p_id that has the user, made with users [user, other] when missing. */
    static String room(Store store, String type, int pId, String user, JsonElement other) {
        for (JsonObject room : store.where("rooms", "type", type, "p_id", pId)) if (has(room, user)) return str(room, "id");
        JsonArray users = new JsonArray();
        users.add(Integer.parseInt(user));
        users.add(other);
        return str(store.insert("rooms", obj("type", type, "p_id", pId, "users", users)), "id");
    }

    /** The id of the room's first (asker) or second (publisher, counsellor) user. */
    private static String member(JsonObject room, int i) {
        return room.getAsJsonArray("users").get(i).getAsString();
    }

    private static List<JsonObject> messages(Store store, JsonObject room) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject m : store.where("room_messages", "room_id", str(room, "id")))
            if (str(m, "type").equals("chat") || str(m, "type").equals("cust")) shown.add(m);
        return shown;
    }

    /** The messages in the room from the others that the reader has not read (none when the reader is not in it). */
    static int unread(Store store, JsonObject room, String reader) {
        int count = 0;
        if (has(room, reader)) for (JsonObject m : messages(store, room))
            if (!str(m, "uid").equals(reader) && !str(m, "is_read").equals("1")) count++;
        return count;
    }

    /** The consultation of a counselling room (made when asked to). */
    private static JsonObject consult(Store store, JsonObject room, boolean make) {
        JsonObject c = store.first("heart_consults", "room_id", str(room, "id"));
        if (c != null) return c;
        c = obj("counselor_id", room.get("p_id").getAsInt(), "cuser_id", Integer.parseInt(member(room, 1)), "user_id", Integer.parseInt(member(room, 0)),
                "mtype", Integer.parseInt(str(room, "type")), "room_id", str(room, "id"), "user_noread", 0, "counselor_noread", 0);
        return make ? store.insert("heart_consults", c) : c;
    }

    /** The reader has read the room's messages from the others (or from one sender); the reader's unread count goes. */
    private void read(JsonObject room, String reader, String sender) {
        for (JsonObject m : messages(store, room))
            if (!str(m, "uid").equals(reader) && (sender == null || str(m, "uid").equals(sender))) m.addProperty("is_read", 1);
        JsonObject c = str(room, "type").equals("1") ? null : store.first("heart_consults", "room_id", str(room, "id"));
        if (c != null) c.addProperty(reader.equals(str(c, "user_id")) ? "user_noread" : "counselor_noread", 0);
    }

    /** The chat socket stored a message of a room: in a counselling room it is unread for the other side. */
    static void received(Store store, JsonObject m) {
        JsonObject room = store.get("rooms", str(m, "room_id"));
        if (room == null || str(room, "type").equals("1") || !str(m, "type").equals("chat")) return;
        JsonObject c = consult(store, room, true);
        String field = str(m, "uid").equals(str(c, "user_id")) ? "counselor_noread" : "user_noread";
        c.addProperty(field, c.get(field).getAsInt() + 1);
        c.addProperty("update_time", Store.now());
    }
}
