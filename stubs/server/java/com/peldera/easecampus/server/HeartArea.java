// Stand-in of the app's server: heart/* (psychological tests and their scoring, counsellors, consultation history, applications); seed heart.json.
package com.peldera.easecampus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.peldera.easecampus.server.Store.obj;
import static com.peldera.easecampus.server.Store.str;

/**
 * Tables: heart_tests {id, title, logo, description, is_index}; heart_questions {id, test_id, order, number, question,
 * answers: [{choice, answer, num = score}]}; heart_comments (score bands) {id, test_id, min, max, comment, tags};
 * heart_logs {id, test_id, user_id, answers "A,B", score, create_time} (a user's latest log counts); counselors
 * (applications) {id, user_id, logo, good_at, description, images, status 0 under review / 1 certified / 3 rejected,
 * is_index}; heart_consults {id, counselor_id, cuser_id, user_id, mtype "2"/"3", room_id, user_noread, counselor_noread};
 * rooms {id, type "2" consult / "3" anonymous, p_id = counselor id, users: [asker, counsellor user]}, made on first need.
 * A tester's emergency contact comes from emergencies {user_id, name, contact, phone}.
 */
final class HeartArea implements StubServer.Area {

    private Store store;

    @Override
    public void install(StubServer server) {
        store = server.store();
        store.load("heart.json");
        for (JsonObject c : store.all("heart_consults"))
            c.addProperty("room_id", room(store.get("counselors", str(c, "counselor_id")), str(c, "user_id"), str(c, "mtype")));
        server.route("heart/index", r -> {
            String me = str(r.user(), "id");
            JsonArray counselors = new JsonArray(), tests = new JsonArray();
            for (JsonObject c : store.where("counselors", "status", 1, "is_index", 1)) counselors.add(counselor(c, me));
            for (JsonObject t : store.where("heart_tests", "is_index", 1)) tests.add(test(t, me));
            int unread = 0;
            for (JsonObject c : store.where("heart_consults", "user_id", me)) unread += c.get("user_noread").getAsInt();
            for (JsonObject c : store.where("heart_consults", "cuser_id", me)) unread += c.get("counselor_noread").getAsInt();
            return Req.ok(obj("banners", store.all("heart_banners"), "counselor", counselors, "is_counselor", certified(me) == null ? 0 : 1,
                    "mind_note", unread, "mini_test", tests));
        });
        server.route("heart/test_list", r -> {
            String me = str(r.user(), "id");
            List<JsonObject> tests = new ArrayList<>();
            for (JsonObject t : store.all("heart_tests")) tests.add(test(t, me));
            return Req.ok(Store.page(tests, r.page()));
        });
        server.route("heart/test", r -> {
            JsonObject test = test(testOf(r), str(r.user(), "id"));
            List<JsonObject> bands = new ArrayList<>();
            for (JsonObject log : latestLogs(str(test, "id")).values()) bands.add(band(str(test, "id"), log.get("score").getAsInt()));
            JsonArray comments = new JsonArray();
            for (JsonObject band : store.where("heart_comments", "test_id", str(test, "id"))) {
                int count = 0;
                for (JsonObject b : bands) count += b == band ? 1 : 0;
                comments.add(obj("comment", str(band, "comment"), "min", band.get("min"), "max", band.get("max"), "tags", band.get("tags"), "testcount", count));
            }
            test.add("comments", comments);
            return Req.ok(test);
        });
        server.route("heart/test_detail", r -> {
            JsonArray questions = new JsonArray();
            for (JsonObject q : questions(str(testOf(r), "id"))) {
                JsonObject view = q.deepCopy();
                view.addProperty("user_choose", "");
                questions.add(view);
            }
            return Req.ok(questions);
        });
        server.route("heart/sub_answers", r -> {
            String me = str(r.user(), "id"), testId = str(testOf(r), "id");
            List<JsonObject> questions = questions(testId);
            String[] answers = r.get("answers").split(",");
            if (answers.length != questions.size()) throw new Req.Fail(1, "请完成全部测试题");
            int score = 0;
            for (int i = 0; i < answers.length; i++) {
                JsonObject option = null;
                for (JsonElement a : questions.get(i).getAsJsonArray("answers"))
                    if (str(a.getAsJsonObject(), "choice").equals(answers[i].trim())) option = a.getAsJsonObject();
                if (option == null) throw new Req.Fail(1, "第" + (i + 1) + "题的答案无效");
                score += Integer.parseInt(str(option, "num"));
            }
            JsonObject log = store.insert("heart_logs", obj("test_id", Integer.parseInt(testId), "user_id", Integer.parseInt(me),
                    "answers", r.get("answers"), "score", score));
            return Req.ok("提交成功", result(log));
        });
        server.route("heart/test_log", r -> {
            String me = str(r.user(), "id"), userId = r.get("user_id").isEmpty() ? me : r.get("user_id");
            if (!userId.equals(me) && certified(me) == null) throw new Req.Fail(1, "无权查看");
            JsonObject log = latestLogs(str(testOf(r), "id")).get(userId);
            if (log == null) throw new Req.Fail(1, "暂无测试记录");
            return Req.ok(result(log));
        });
        server.route("heart/coutest_log", r -> {
            JsonObject counselor = certified(str(r.user(), "id"));
            if (counselor == null) throw new Req.Fail(1, "仅心理咨询师可查看");
            String testId = str(testOf(r), "id");
            int min = r.num("min", 0), max = r.num("max", Integer.MAX_VALUE);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject log : latestLogs(testId).values()) {
                int score = log.get("score").getAsInt();
                if (score < min || score > max) continue;
                String userId = str(log, "user_id");
                JsonObject row = result(log), consult = store.first("heart_consults", "counselor_id", str(counselor, "id"), "user_id", userId);
                row.addProperty("id", log.get("id").getAsInt());
                row.addProperty("user_id", Integer.parseInt(userId));
                row.addProperty("counselor_id", str(counselor, "id"));
                row.addProperty("room_id", room(counselor, userId, "2"));
                row.addProperty("noread", consult == null ? 0 : consult.get("counselor_noread").getAsInt());
                row.addProperty("date", str(log, "create_time"));
                row.addProperty("last_date", consult == null ? "" : str(consult, "update_time"));
                rows.add(row);
            }
            return Req.ok(Store.page(rows, r.page()));
        });
        server.route("heart/counselor_list", r -> {
            String me = str(r.user(), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : store.where("counselors", "status", 1)) rows.add(counselor(c, me));
            return Req.ok(Store.page(rows, r.page()));
        });
        server.route("heart/consult_history", r -> {
            String me = str(r.user(), "id");
            boolean asCounselor = r.get("type").equals("1");
            List<JsonObject> rows = new ArrayList<>();
            int amount = 0;
            for (JsonObject c : store.where("heart_consults", asCounselor ? "cuser_id" : "user_id", me)) {
                JsonObject row = c.deepCopy(), counselor = store.get("counselors", str(c, "counselor_id"));
                JsonObject asker = store.userView(store.get("users", str(c, "user_id")));
                boolean hidden = asCounselor && str(c, "mtype").equals("3");
                row.addProperty("noread", c.get(asCounselor ? "counselor_noread" : "user_noread").getAsInt());
                amount += row.get("noread").getAsInt();
                row.addProperty("logo", str(counselor, "logo"));
                row.addProperty("good_at", str(counselor, "good_at"));
                row.addProperty("name", asCounselor ? (hidden ? "" : str(asker, "name")) : str(store.get("users", str(c, "cuser_id")), "name"));
                row.addProperty("headimg", hidden ? "" : str(asker, "headimg"));
                row.addProperty("sex", str(asker, "sex"));
                row.addProperty("subject", str(asker, "subject"));
                row.addProperty("grade", str(asker, "grade"));
                row.addProperty("da", str(asker, "class"));
                rows.add(row);
            }
            return Req.ok(obj("amount", amount, "list", Store.page(rows, r.page()).get("data")));
        });
        server.route("heart/apply", r -> {
            String me = str(r.user(), "id");
            List<JsonObject> mine = store.where("counselors", "user_id", me);
            JsonObject apply = mine.isEmpty() ? null : mine.get(mine.size() - 1);
            if (r.method.equals("GET")) return Req.ok(apply == null ? new JsonObject() : apply);
            String goodAt = r.get("good_at");
            if (goodAt.isEmpty() || goodAt.length() > 20) throw new Req.Fail(1, "请输入您的专业擅长（20字以内）");
            if (apply != null && str(apply, "status").equals("1")) {
                apply.addProperty("good_at", goodAt);
                if (r.file("logo") != null) apply.addProperty("logo", r.file("logo"));
                apply.addProperty("update_time", Store.now());
                return Req.ok("修改成功", apply);
            }
            if (apply != null && !str(apply, "status").equals("3")) throw new Req.Fail(1, "正在审核中...");
            List<String> images = r.files("images[]");
            if (images.isEmpty() || images.size() > 2) throw new Req.Fail(1, "请上传资格证（最多2张）");
            if (r.file("logo") == null) throw new Req.Fail(1, "请上传形象照");
            return Req.ok("提交成功，请等待审核", store.insert("counselors", obj("user_id", Integer.parseInt(me), "logo", r.file("logo"),
                    "good_at", goodAt, "description", "", "images", images, "status", 0, "is_index", 0)));
        });
    }

    /** The user's certified counsellor row, or null. */
    private JsonObject certified(String userId) {
        return store.first("counselors", "user_id", userId, "status", 1);
    }

    private JsonObject testOf(Req r) {
        JsonObject test = store.get("heart_tests", r.get("test_id"));
        if (test == null) throw new Req.Fail(1, "测评不存在");
        return test;
    }

    private List<JsonObject> questions(String testId) {
        List<JsonObject> questions = store.where("heart_questions", "test_id", testId);
        questions.sort((a, b) -> a.get("order").getAsInt() - b.get("order").getAsInt());
        return questions;
    }

    /** Each tester's latest log of the test, by user id. */
    private Map<String, JsonObject> latestLogs(String testId) {
        Map<String, JsonObject> logs = new LinkedHashMap<>();
        for (JsonObject log : store.where("heart_logs", "test_id", testId)) logs.put(str(log, "user_id"), log);
        return logs;
    }

    private JsonObject band(String testId, int score) {
        for (JsonObject band : store.where("heart_comments", "test_id", testId))
            if (band.get("min").getAsInt() <= score && score <= band.get("max").getAsInt()) return band;
        return null;
    }

    /** A test for the list beans: testcount (testers) and is_test (the user has a result). */
    JsonObject test(JsonObject t, String userId) {
        JsonObject view = t.deepCopy();
        Map<String, JsonObject> logs = latestLogs(str(t, "id"));
        view.addProperty("testcount", logs.size());
        view.addProperty("is_test", logs.containsKey(userId) ? 1 : 0);
        return view;
    }

    /** A log as HeartTestLogBean shows it: score, its band's comment and tags, every band with is_select, the tester. */
    private JsonObject result(JsonObject log) {
        String testId = str(log, "test_id");
        int score = log.get("score").getAsInt();
        JsonObject band = band(testId, score), user = store.userView(store.get("users", str(log, "user_id")));
        JsonArray comments = new JsonArray();
        for (JsonObject b : store.where("heart_comments", "test_id", testId))
            comments.add(obj("comment", str(b, "comment"), "min", b.get("min"), "max", b.get("max"), "tags", b.get("tags"), "is_select", b == band ? 1 : 0));
        JsonObject emergency = store.first("emergencies", "user_id", str(user, "id"));
        return obj("score", score, "comment", str(band, "comment"), "tags", band == null ? new JsonArray() : band.get("tags"), "comments", comments,
                "emergency", str(emergency, "name").isEmpty() ? new JsonObject() : obj("name", str(emergency, "name"), "contact", str(emergency, "contact"), "phone", str(emergency, "phone")),
                "user", obj("id", user.get("id"), "name", str(user, "name"), "headimg", str(user, "headimg"), "sex", str(user, "sex"),
                        "age", str(user, "age"), "grade", str(user, "grade"), "subject", str(user, "subject"), "da", str(user, "class")));
    }

    /** A counsellor as the list beans show it, with the caller's consult (room_id, room_id2) and anonymous (room_id3) rooms. */
    JsonObject counselor(JsonObject c, String userId) {
        JsonObject user = store.userView(store.get("users", str(c, "user_id")));
        String consult = room(c, userId, "2");
        return obj("id", c.get("id"), "user_id", str(c, "user_id"), "name", str(user, "name"), "sex", str(user, "sex"), "age", user.get("age"),
                "logo", str(c, "logo"), "good_at", str(c, "good_at"), "consultcount", store.where("heart_consults", "counselor_id", str(c, "id")).size(),
                "room_id", consult, "room_id2", consult, "room_id3", room(c, userId, "3"));
    }

    /** The id of the chat room of that type between the user and the counsellor, made when missing; "" with oneself. */
    private String room(JsonObject counselor, String userId, String type) {
        if (counselor == null || str(counselor, "user_id").equals(userId)) return "";
        return ChatArea.room(store, type, counselor.get("id").getAsInt(), userId, new JsonPrimitive(counselor.get("user_id").getAsInt()));
    }
}
