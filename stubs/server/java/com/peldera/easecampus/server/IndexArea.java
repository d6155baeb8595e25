// Stand-in of the app's server: the home page and the user's own counts (index/index, user/note, index/work_apply, user/index); seed index.json.
package com.peldera.easecampus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.peldera.easecampus.server.Store.obj;
import static com.peldera.easecampus.server.Store.str;

/**
 * Reads the tables of other areas and answers empty parts while they are missing: announces, activities and edu
 * ({id, title, content, time, user_read: "1,4" = ids of the users who read it}), recruits (rows as in RecruitIndexBean),
 * notices ({user_id, msg_type (the push types: "2"-"4" recruitment, "5" "6" "10"-"12" counselling, "7" lesson with p_id =
 * lesson id), p_id, is_read 1/0}), lesson_signs ({lesson_id, user_id, status "1" signed / "2" rejected}), clocks
 * ({lesson_id, user_id}), comments ({lesson_id, user_id}) and term_tasks ({teacher_id, claimed 0 = unclaimed}).
 * A student's home shows campus dynamics (activities) and recruitments; a teacher's shows academic notices (edu) in
 * the same "activity" list, and task_receive = 1 while term tasks wait to be claimed.
 */
final class IndexArea implements StubServer.Area {

    @Override
    public void install(StubServer server) {
        Store store = server.store();
        store.load("index.json");
        server.route("index/index", r -> {
            JsonObject user = r.user();
            String uid = str(user, "id");
            boolean student = str(user, "usertype").equals("1");
            JsonArray lessons = new JsonArray();
            for (JsonObject lesson : store.lessonsOn(store.today, user)) lessons.add(lesson(store, lesson, uid));
            List<JsonObject> announces = Store.newestFirst(store.all("announces"));
            JsonObject announce = announces.isEmpty() ? obj("id", 0, "title", "") : obj("id", announces.get(0).get("id"), "title", str(announces.get(0), "title"));
            JsonArray activity = new JsonArray(), top = new JsonArray(), con = new JsonArray();
            for (JsonObject row : first(Store.newestFirst(store.all(student ? "activities" : "edu")), 3))
                activity.add(obj("id", row.get("id"), "title", str(row, "title"), "content", str(row, "content"), "time", time(row)));
            if (student) for (JsonObject row : Store.newestFirst(store.all("recruits"))) {
                JsonArray to = str(row, "is_top").equals("1") ? top : con;
                if (to.size() < 3) to.add(recruit(RecruitArea.view(store, row, uid)));
            }
            LocalDate today = store.today;
            return Req.ok(obj("today", today.getMonthValue() + "月" + today.getDayOfMonth() + "日",
                    "weekday", today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA), "banners", store.all("banners"),
                    "announce", announce, "lessons", lessons, "activity", activity, "recruit_top", top, "recruit_con", con,
                    "task_receive", !student && !store.where("term_tasks", "teacher_id", uid, "claimed", 0).isEmpty() ? 1 : 0));
        });
        server.route("user/note", r -> {
            JsonObject user = r.user();
            String uid = str(user, "id");
            int school = 0;
            for (JsonObject row : store.all(str(user, "usertype").equals("1") ? "activities" : "edu")) if (!NewsArea.readBy(row, user)) school++;
            return Req.ok(obj("user_note", store.where("notices", "user_id", uid, "type", "2", "is_read", 0).size(), "lesson_note", unread(store, uid, "7"),
                    "recruit_note", unread(store, uid, "2", "3", "4"), "mind_note", unread(store, uid, "5", "6", "10", "11", "12"),
                    "lesson_today", store.lessonsOn(store.today, user).size(), "school_note", school,
                    "uncomment", uncommented(store, uid, store.today.minusDays(7))));
        });
        server.route("index/work_apply", r -> {
            JsonObject user = r.user(), apply = store.first("work_applies", "user_id", str(user, "id"));
            if (r.method.equals("GET")) return Req.ok(obj("status", apply == null ? 0 : apply.get("status").getAsInt()));
            if (!str(user, "usertype").equals("2")) throw new Req.Fail(1, "仅教师可申请职能");
            if (apply != null) throw new Req.Fail(1, "您的申请正在审核中");
            store.insert("work_applies", obj("user_id", user.get("id"), "status", 1, "function", "教师督导"));
            return Req.ok("申请已提交，请等待审核", obj("status", 1));
        });
        server.route("user/index", r -> {
            JsonObject user = r.user(), view = store.userView(user);
            String uid = str(user, "id");
            boolean student = str(user, "usertype").equals("1");
            view.addProperty("level", "LV" + (view.get("exp").getAsInt() / 100 + 1));
            view.addProperty("income", String.valueOf(MineArea.income(store, uid)));
            view.addProperty("task_count", str(user, "task_count").isEmpty() ? 0 : user.get("task_count").getAsInt());
            view.addProperty("lesson_count", student ? 0 : store.where("term_tasks", "teacher_id", uid, "claimed", 0).size());
            view.addProperty("comment_count", uncommented(store, uid, store.today.plusDays(1)));
            return Req.ok(view);
        });
    }

    /** The lesson with the user's sign state (0 may sign, 1 signed, 2 rejected, 3 missed), reminder and unread messages. */
    private static JsonObject lesson(Store store, JsonObject lesson, String uid) {
        JsonObject view = store.lessonView(lesson);
        String id = str(lesson, "id");
        List<JsonObject> signs = store.where("lesson_signs", "lesson_id", id, "user_id", uid);
        JsonObject sign = signs.isEmpty() ? null : signs.get(signs.size() - 1);
        view.addProperty("is_sign", sign != null ? Integer.parseInt(str(sign, "status")) : str(view, "status").equals("已结束") ? 3 : 0);
        view.addProperty("sign_time", sign == null ? "" : str(sign, "create_time").replaceFirst(".* (\\d+:\\d+).*", "$1"));
        view.addProperty("is_clock", store.first("clocks", "lesson_id", id, "user_id", uid) == null ? 0 : 1);
        int notes = 0;
        for (JsonObject notice : store.where("notices", "user_id", uid, "msg_type", "7", "p_id", id)) if (!str(notice, "is_read").equals("1")) notes++;
        view.addProperty("note_count", notes);
        return view;
    }

    private static JsonObject recruit(JsonObject row) {
        JsonObject view = row.deepCopy();
        for (String field : new String[]{"applycount", "need", "hot", "view", "noread"}) if (str(view, field).isEmpty()) view.addProperty(field, 0);
        if (str(view, "time").isEmpty()) view.addProperty("time", time(row));
        return view;
    }

    /** Unread notices of the user, of the given msg_types (any when none are given). */
    static int unread(Store store, String uid, String... types) {
        int count = 0;
        for (JsonObject notice : store.where("notices", "user_id", uid))
            if (!str(notice, "is_read").equals("1") && (types.length == 0 || Arrays.asList(types).contains(str(notice, "msg_type")))) count++;
        return count;
    }

    /** The user's signed lessons dated before the day that ended and have no comment of the user. */
    private static int uncommented(Store store, String uid, LocalDate before) {
        int count = 0;
        for (JsonObject sign : store.where("lesson_signs", "user_id", uid, "status", "1")) {
            JsonObject lesson = store.get("lessons", str(sign, "lesson_id"));
            if (lesson != null && LocalDate.parse(str(lesson, "date")).isBefore(before) && store.lessonView(lesson).get("status").getAsString().equals("已结束")
                    && store.first("comments", "lesson_id", str(lesson, "id"), "user_id", uid) == null) count++;
        }
        return count;
    }

    private static String time(JsonObject row) {
        return str(row, "time").isEmpty() ? str(row, "create_time").replaceFirst(" .*", "") : str(row, "time");
    }

    private static List<JsonObject> first(List<JsonObject> rows, int n) {
        return rows.subList(0, Math.min(n, rows.size()));
    }
}
