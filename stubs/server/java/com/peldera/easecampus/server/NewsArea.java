// Stand-in of the app's server: notices and messages, bulletin, campus dynamics, academic notices, search; seed news.json.
package com.peldera.easecampus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static com.peldera.easecampus.server.Store.obj;
import static com.peldera.easecampus.server.Store.str;

/**
 * Tables (rows in the shape of the list beans' items, newest first by create_time):
 * notices {user_id, type "1" notice / "2" message, title, content, msg_type (the screen a message opens: 1 none,
 * 2 history recruitments, 3 applicants of recruit p_id, 4 recruit p_id, 7 live lesson p_id), p_id, is_read 0/1, time};
 * announces {title, content, time}; activities and edu {title, content, time, user_read: ids of the users who read it,
 * as "1,4"}: their is_read is 1 when the caller's id is in user_read. The app keeps the read state of notices
 * (type "1") on the phone; read_note and read_all_note mark messages. search_words {words} are the hot words.
 * Search (index/search POST, heart/search) matches users, courses by name or teacher (one row per course: its next lesson),
 * recruits by title or description, heart_tests by title or description and certified counselors by name or good_at
 * (the last two as HeartArea shows them).
 */
final class NewsArea implements StubServer.Area {

    private final HeartArea heart;

    NewsArea(HeartArea heart) {
        this.heart = heart;
    }

    @Override
    public void install(StubServer server) {
        Store store = server.store();
        store.load("news.json");
        server.route("index/user_note", r -> {
            String user = str(r.user(), "id");
            List<JsonObject> rows = newest(store.where("notices", "user_id", user, "type", r.get("type")));
            JsonObject list = Store.page(rows, r.page());
            list.addProperty("user_id", user);
            return Req.ok(obj("count", store.where("notices", "user_id", user, "type", r.get("type"), "is_read", 0).size(), "list", list));
        });
        server.route("user/read_note", r -> {
            JsonObject note = store.first("notices", "id", r.get("note_id"), "user_id", str(r.user(), "id"));
            if (note == null) throw new Req.Fail(1, "消息不存在");
            note.addProperty("is_read", 1);
            return Req.ok("操作成功", null);
        });
        server.route("user/read_all_note", r -> {
            for (JsonObject note : store.where("notices", "user_id", str(r.user(), "id"), "type", "2")) note.addProperty("is_read", 1);
            return Req.ok("操作成功", null);
        });
        server.route("index/announce_list", r -> Req.ok(Store.page(newest(store.all("announces")), r.page())));
        server.route("index/announce_con", r -> Req.ok(store.get("announces", r.get("annouce_id"))));
        server.route("index/activity_list", r -> Req.ok(Store.page(readViews(store.all("activities"), r.user()), r.page())));
        server.route("index/activity_read", r -> read(store.get("activities", r.get("activity_id")), r.user()));
        server.route("index/edu_list", r -> Req.ok(Store.page(readViews(store.all("edu"), r.user()), r.page())));
        server.route("index/edu_read", r -> read(store.get("edu", r.get("edu_id")), r.user()));
        server.route("index/search", r -> {
            String me = str(r.user(), "id");
            if (r.method.equals("GET")) return Req.ok(Store.GSON.toJsonTree(store.all("search_words")));
            return Req.ok(search(store, r.get("keywords").toLowerCase(), me, true));
        });
        server.route("heart/search", r -> Req.ok(search(store, r.get("keywords").toLowerCase(), str(r.user(), "id"), false)));
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject row) -> str(row, "create_time")).thenComparing(row -> row.get("id").getAsInt()).reversed());
        return rows;
    }

    /** Whether the user's id is in the row's user_read ("1,4"). */
    static boolean readBy(JsonObject row, JsonObject user) {
        return Arrays.asList(str(row, "user_read").split(",")).contains(str(user, "id"));
    }

    /** Copies with is_read for the caller. */
    private static List<JsonObject> readViews(List<JsonObject> rows, JsonObject user) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject row : newest(rows)) {
            JsonObject view = row.deepCopy();
            view.addProperty("is_read", readBy(row, user) ? 1 : 0);
            views.add(view);
        }
        return views;
    }

    private static JsonObject read(JsonObject row, JsonObject user) {
        if (row == null) throw new Req.Fail(1, "内容不存在");
        if (!readBy(row, user)) row.addProperty("user_read", (str(row, "user_read").isEmpty() ? "" : str(row, "user_read") + ",") + str(user, "id"));
        return Req.ok("操作成功", null);
    }

    private static boolean matches(String keywords, JsonObject row, String... fields) {
        if (keywords.isEmpty()) return false;
        for (String field : fields) if (str(row, field).toLowerCase().contains(keywords)) return true;
        return false;
    }

    private static JsonArray matching(Store store, String table, String keywords, String... fields) {
        JsonArray found = new JsonArray();
        for (JsonObject row : store.all(table)) if (matches(keywords, row, fields)) found.add(row);
        return found;
    }

    private JsonObject search(Store store, String keywords, String me, boolean everything) {
        JsonArray users = new JsonArray(), lessons = new JsonArray();
        if (everything) {
            for (JsonObject user : store.all("users"))
                if (matches(keywords, user, "name")) users.add(obj("id", user.get("id"), "name", str(user, "name"),
                        "headimg", str(user, "headimg"), "sex", str(user, "sex"), "usertype", Integer.parseInt(str(user, "usertype"))));
            String today = store.today.toString();
            for (JsonObject course : store.all("courses")) {
                if (!matches(keywords, course, "name") && !matches(keywords, store.get("users", str(course, "teacher_id")), "name")) continue;
                JsonObject next = null;
                for (JsonObject lesson : store.where("lessons", "course_id", str(course, "id")))
                    if (str(lesson, "date").compareTo(today) >= 0 && (next == null || str(lesson, "date").compareTo(str(next, "date")) < 0)) next = lesson;
                if (next != null) lessons.add(store.lessonView(next));
            }
        }
        JsonArray tests = new JsonArray(), counselors = new JsonArray();
        for (JsonObject t : store.all("heart_tests")) if (matches(keywords, t, "title", "description")) tests.add(heart.test(t, me));
        for (JsonObject c : store.where("counselors", "status", 1))
            if (matches(keywords, store.get("users", str(c, "user_id")), "name") || matches(keywords, c, "good_at")) counselors.add(heart.counselor(c, me));
        return obj("users", users, "lessons", lessons,
                "recruit", everything ? matching(store, "recruits", keywords, "title", "description") : new JsonArray(),
                "exercise", tests, "counselor", counselors);
    }
}
