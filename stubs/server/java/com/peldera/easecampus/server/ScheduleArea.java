// Stand-in of the app's server: timetable, today's lessons, photo sign-in, reminders, early check-in, teaching tasks, evaluations, groups and notes; seed schedule.json.
package com.peldera.easecampus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.peldera.easecampus.server.Store.obj;
import static com.peldera.easecampus.server.Store.str;

/**
 * Tables: lesson_signs {lesson_id, user_id, image, status "1" signed / "2" rejected, re_count, create_time} (one row per
 * lesson and user; a rejected user signs again into the same row), clocks {lesson_id, user_id} (reminders), checkins
 * {user_id, date, coin}, term_tasks {teacher_id, name, class_id, hours, claimed 0/1}, comments {lesson_id, user_id, content,
 * score} (evaluations), notes {lesson_id, user_id, content, create_time, update_time}.
 * Lessons carry per user: is_sign (0 not yet, 1 signed, 2 rejected, 3 missed: an earlier day), sign_time, is_clock, note_count.
 * Only today's lessons can be signed. A lesson is to be evaluated by its users once it has ended, for 7 days; one dated
 * before yesterday is overdue (uncomment 1). The seed has everything evaluated up to the day before yesterday.
 */
final class ScheduleArea implements StubServer.Area {

    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final int COIN = 2;
    private Store store;
    private LocalDate today;

    @Override
    public void install(StubServer server) {
        store = server.store();
        today = store.today;
        store.load("schedule.json");
        for (JsonObject row : store.all("checkins")) {
            row.addProperty("date", today.minusDays(row.remove("days_ago").getAsInt()).toString());
            row.addProperty("coin", COIN);
        }
        for (JsonObject row : store.all("notes")) {
            LocalDate day = today.minusDays(row.remove("days_ago").getAsInt());
            row.add("lesson_id", store.first("lessons", "course_id", row.remove("course_id"), "date", day).get("id"));
            row.addProperty("create_time", day + " 20:30:00");
            row.addProperty("update_time", day + " 21:10:00");
        }
        for (JsonObject user : store.all("users"))
            for (LocalDate day = termStart(); day.isBefore(today.minusDays(1)); day = day.plusDays(1))
                for (JsonObject lesson : store.lessonsOn(day, user))
                    store.insert("comments", obj("lesson_id", lesson.get("id"), "user_id", user.get("id"),
                            "content", "内容充实，讲解清晰", "score", 5, "create_time", day + " 21:00:00"));

        server.route("index/time_table", r -> {
            JsonObject user = r.user(), term = store.term(), cls = store.classOf(str(user, "class_id"));
            YearMonth month = YearMonth.of(r.num("year", today.getYear()), r.num("month", today.getMonthValue()));
            JsonArray table = new JsonArray();
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                JsonArray lessons = new JsonArray();
                int uncomment = 0;
                for (JsonObject lesson : store.lessonsOn(month.atDay(d), user)) {
                    lessons.add(lesson(store, lesson, user));
                    if (pending(lesson, user)) uncomment++;
                }
                table.add(obj("date", month.atDay(d).toString(), "is_rest", lessons.size() == 0 ? 1 : 0, "uncomment", uncomment, "lessons", lessons));
            }
            int hours = 0;
            for (LocalDate day = termStart(); !day.isAfter(LocalDate.parse(str(term, "end"))); day = day.plusDays(1))
                hours += 2 * store.lessonsOn(day, user).size();
            String name = str(term, "name");
            return Req.ok(obj("class", str(cls, "name"), "grade", str(cls, "grade"), "subject", str(cls, "subject"), "hours", hours,
                    "term", name.substring(name.indexOf("学年") + 2), "term_year", str(term, "term_year"),
                    "term_start", str(term, "start").replace('-', '.'), "term_end", str(term, "end").replace('-', '.'), "table", table));
        });
        server.route("index/today_lesson", r -> {
            JsonObject user = r.user();
            JsonArray list = new JsonArray();
            for (JsonObject lesson : store.lessonsOn(today, user)) list.add(lesson(store, lesson, user));
            return Req.ok(obj("today", today.format(DateTimeFormatter.ofPattern("M月d日")),
                    "weekday", WEEK[today.getDayOfWeek().getValue() - 1], "list", list));
        });
        server.route("lesson/sign", r -> {
            JsonObject user = r.user(), lesson = store.get("lessons", r.get("lesson_id")), sign = signOf(lesson, user);
            if (lesson == null || !store.lessonsOn(today, user).contains(lesson)) throw new Req.Fail(1, "只能签到今天的课程");
            if (r.file("image") == null) throw new Req.Fail(1, "请拍照签到");
            if (sign != null && str(sign, "status").equals("1")) throw new Req.Fail(1, "您已签到");
            if (sign == null) sign = store.insert("lesson_signs", obj("lesson_id", lesson.get("id"), "user_id", user.get("id"), "re_count", 0));
            else sign.addProperty("re_count", sign.get("re_count").getAsInt() + 1);
            sign.addProperty("image", r.file("image"));
            sign.addProperty("status", "1");
            sign.addProperty("create_time", Store.now());
            return Req.ok("签到成功", null);
        });
        server.route("index/clock", r -> {
            JsonObject user = r.user(), lesson = store.get("lessons", r.get("lesson_id"));
            if (lesson == null) throw new Req.Fail(1, "课程不存在");
            JsonObject clock = store.first("clocks", "lesson_id", str(lesson, "id"), "user_id", str(user, "id"));
            if (clock != null && store.delete("clocks", str(clock, "id"))) return Req.ok("取消成功", null);
            store.insert("clocks", obj("lesson_id", lesson.get("id"), "user_id", user.get("id")));
            return Req.ok("设置成功", null);
        });
        server.route("index/sign", r -> {
            JsonObject user = r.user();
            if (checkedIn(user, today)) throw new Req.Fail(1, "今天已经打过卡了");
            JsonObject task = store.first("day_tasks", "table", "checkins");
            int coin = task.get("ecoin").getAsInt();
            store.insert("checkins", obj("user_id", user.get("id"), "date", today.toString(), "coin", coin));
            user.addProperty("ecoin", user.get("ecoin").getAsInt() + coin);
            user.addProperty("exp", user.get("exp").getAsInt() + task.get("exp").getAsInt());
            return Req.ok("打卡成功，获得" + coin + "奇币", null);
        });
        server.route("index/sign_rank", r -> {
            JsonObject user = r.user(), mine = obj("amount", 0, "continue", 0, "headimg", "", "name", str(user, "name"), "sort", 0, "user_id", user.get("id"));
            List<JsonObject> ranks = new ArrayList<>();
            for (JsonObject u : store.all("users")) {
                List<JsonObject> checkins = store.where("checkins", "user_id", str(u, "id"));
                int amount = 0;
                for (JsonObject c : checkins) amount += c.get("coin").getAsInt();
                if (!checkins.isEmpty()) ranks.add(obj("amount", amount, "continue", streak(u), "headimg", str(u, "headimg"), "name", str(u, "name"), "user_id", u.get("id")));
            }
            ranks.sort(Comparator.comparing((JsonObject o) -> -o.get("continue").getAsInt()).thenComparing(o -> -o.get("amount").getAsInt()));
            for (int i = 0; i < ranks.size(); i++)
                if (str(ranks.get(i), "user_id").equals(str(user, "id"))) (mine = ranks.get(i).deepCopy()).addProperty("sort", i + 1);
            JsonArray week = new JsonArray();
            for (LocalDate day = today.minusDays(today.getDayOfWeek().getValue() - 1); week.size() < 7; day = day.plusDays(1))
                week.add(obj("date", day.getMonthValue() + "." + day.getDayOfMonth(), "is_sign", checkedIn(user, day) ? 1 : 0));
            return Req.ok(obj("continue", streak(user), "is_sign", checkedIn(user, today) ? 1 : 0, "myrank", mine,
                    "rank", ranks.subList(0, Math.min(50, ranks.size())), "signcount", ranks.size(), "week", week));
        });
        server.route("user/term_task", r -> {
            JsonObject user = r.user(), term = store.term();
            List<JsonObject> tasks = store.where("term_tasks", "teacher_id", str(user, "id"));
            int unclaimed = 0;
            for (JsonObject task : tasks) unclaimed += task.get("claimed").getAsInt() == 0 ? 1 : 0;
            if (r.method.equals("POST")) {
                if (unclaimed == 0) throw new Req.Fail(1, "暂无可认领的课程");
                for (JsonObject task : tasks) task.addProperty("claimed", 1);
                return Req.ok("认领成功", null);
            }
            Map<String, JsonArray> byName = new LinkedHashMap<>();
            for (JsonObject task : tasks) {
                if (task.get("claimed").getAsInt() != (r.get("type").equals("2") ? 1 : 0)) continue;
                JsonObject cls = store.classOf(str(task, "class_id"));
                byName.computeIfAbsent(str(task, "name"), k -> new JsonArray()).add(obj("id", task.get("id"), "name", str(cls, "name"),
                        "grade", str(cls, "grade"), "subject", str(cls, "subject"), "hours", task.get("hours"), "term", str(term, "name"),
                        "term_number", term.get("term_number"), "start", str(term, "start"), "end", str(term, "end")));
            }
            JsonArray lessons = new JsonArray();
            byName.forEach((name, list) -> lessons.add(obj("name", name, "list", list)));
            return Req.ok(obj("lessons", lessons, "receive_count", unclaimed, "task_receive", unclaimed == 0 ? 1 : 0, "term", str(term, "name"),
                    "remain_days", ChronoUnit.DAYS.between(today, LocalDate.parse(str(term, "end")))));
        });
        server.route("user/comments", this::comments);
        server.route("user/teacher_comments", this::comments);
        server.route("user/my_classes", r -> classes(r, "term", "term", "type", "type", "teacher_id", "teacher_id"));
        server.route("user/teacher_classes", r -> classes(r, "term", "term", "subject", "subject", "grade", "grade", "class_name", "class_name"));
        server.route("user/class_search", r -> search(r, "class_type", "type", "teachers", "teacher_id"));
        server.route("user/teacher_search", r -> search(r, "subjects", "subject", "grades", "grade", "classes", "class_id"));
        server.route("user/class_con", r -> {
            JsonObject user = r.user(), lesson = store.get("lessons", r.get("lesson_id"));
            if (lesson == null) throw new Req.Fail(1, "课程不存在");
            JsonArray members = new JsonArray();
            for (JsonObject u : r.get("group_id").isEmpty() ? store.students(str(store.classOf(str(lesson, "class_id")), "id")) : store.where("users", "class_id", r.get("group_id"))) {
                JsonObject sign = signOf(lesson, u);
                members.add(obj("id", u.get("id"), "name", str(u, "name"), "headimg", str(u, "headimg"), "is_sign", str(sign, "status").equals("1") ? 1 : 0));
            }
            return Req.ok(members);
        });
        server.route("user/my_note", r -> notes(r, "term", "term", "type", "type", "teacher_id", "teacher_id"));
        server.route("user/teacher_note", r -> notes(r, "term", "term", "subject", "subject", "grade", "grade", "class_name", "class_name"));
    }

    private LocalDate termStart() {
        return LocalDate.parse(str(store.term(), "start"));
    }

    /** A lesson as the user sees it, with the per-user fields (for other areas' lesson lists too). */
    static JsonObject lesson(Store store, JsonObject lesson, JsonObject user) {
        JsonObject view = store.lessonView(lesson), sign = store.first("lesson_signs", "lesson_id", str(lesson, "id"), "user_id", str(user, "id"));
        String status = str(sign, "status");
        view.addProperty("is_sign", status.isEmpty() ? (LocalDate.parse(str(lesson, "date")).isBefore(store.today) ? 3 : 0) : Integer.parseInt(status));
        view.addProperty("sign_time", sign == null ? "" : str(sign, "create_time").substring(11, 16));
        view.addProperty("is_clock", store.first("clocks", "lesson_id", str(lesson, "id"), "user_id", str(user, "id")) == null ? 0 : 1);
        view.addProperty("note_count", store.where("notes", "lesson_id", str(lesson, "id"), "user_id", str(user, "id")).size());
        return view;
    }

    private JsonObject signOf(JsonObject lesson, JsonObject user) {
        return lesson == null ? null : store.first("lesson_signs", "lesson_id", str(lesson, "id"), "user_id", str(user, "id"));
    }

    private boolean checkedIn(JsonObject user, LocalDate day) {
        return store.first("checkins", "user_id", str(user, "id"), "date", day) != null;
    }

    /** Days checked in one after another up to today (or up to yesterday while today is still open). */
    private int streak(JsonObject user) {
        int days = 0;
        for (LocalDate day = checkedIn(user, today) ? today : today.minusDays(1); checkedIn(user, day); day = day.minusDays(1)) days++;
        return days;
    }

    /** Ended within the last 7 days and not yet evaluated by the user. */
    private boolean pending(JsonObject lesson, JsonObject user) {
        LocalDate date = LocalDate.parse(str(lesson, "date"));
        return !date.isBefore(today.minusDays(7)) && commented(lesson, user) == null
                && LocalDateTime.of(date, LocalTime.parse(str(lesson, "end"))).isBefore(LocalDateTime.now());
    }

    private JsonObject commented(JsonObject lesson, JsonObject user) {
        return store.first("comments", "lesson_id", str(lesson, "id"), "user_id", str(user, "id"));
    }

    /** type "1": lessons to evaluate, "2": evaluated ones; newest day first; count = lessons to evaluate. */
    private JsonObject comments(Req r) {
        JsonObject user = r.user();
        List<JsonObject> rows = new ArrayList<>();
        int count = 0;
        for (LocalDate day = today; !day.isBefore(termStart()); day = day.minusDays(1)) {
            for (JsonObject lesson : store.lessonsOn(day, user)) {
                boolean pending = pending(lesson, user);
                count += pending ? 1 : 0;
                if (r.get("type").equals("2") ? commented(lesson, user) == null : !pending) continue;
                JsonObject view = store.lessonView(lesson);
                view.addProperty("uncomment", pending && day.isBefore(today.minusDays(1)) ? 1 : 0);
                rows.add(view);
            }
        }
        return Req.ok(obj("count", count, "lessons", Store.page(rows, r.page())));
    }

    /** The courses of the user: a student's class, a teacher's own, all for a supervisor. */
    private List<JsonObject> courses(JsonObject user) {
        List<JsonObject> found = new ArrayList<>();
        String type = str(user, "usertype"), cls = str(store.classOf(str(user, "class_id")), "id");
        for (JsonObject course : store.all("courses"))
            if (type.equals("3") || type.equals("2") && str(course, "teacher_id").equals(str(user, "id"))
                    || type.equals("1") && str(course, "class_id").equals(cls)) found.add(course);
        return found;
    }

    /** The user's courses as group rows. */
    private List<JsonObject> groups(JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject course : courses(user)) rows.add(group(course));
        return rows;
    }

    /** A course as a group row: id is the lesson to open (the last one up to today). */
    private JsonObject group(JsonObject course) {
        JsonObject cls = store.classOf(str(course, "class_id")), teacher = store.get("users", str(course, "teacher_id")), term = store.term();
        JsonObject lesson = null;
        for (JsonObject l : store.where("lessons", "course_id", str(course, "id")))
            if (lesson == null || !LocalDate.parse(str(l, "date")).isAfter(today)) lesson = l;
        return obj("id", lesson.get("id"), "class_id", cls.get("id"), "count", store.students(str(cls, "id")).size(), "name", str(course, "name"),
                "type", str(course, "type"), "teacher_id", course.get("teacher_id"), "teacher_name", str(teacher, "name"),
                "teacher_headimg", str(teacher, "headimg"), "term", str(term, "name"), "term_number", term.get("term_number"),
                "grade", str(cls, "grade"), "subject", str(cls, "subject"), "class_name", str(cls, "name"), "last_message", new JsonObject());
    }

    /** Whether every filter parameter given (pairs: parameter, field) equals the row's field. */
    private static boolean matches(Req r, JsonObject row, String... filters) {
        for (int i = 0; i < filters.length; i += 2)
            if (!r.get(filters[i]).isEmpty() && !r.get(filters[i]).equals(str(row, filters[i + 1]))) return false;
        return true;
    }

    private JsonObject classes(Req r, String... filters) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : groups(r.user())) if (matches(r, row, filters)) rows.add(row);
        return Req.ok(Store.page(rows, r.page()));
    }

    /** Filter choices from the user's groups: terms, plus lists (pairs: list name, row field; "teachers"/"classes" carry ids). */
    private JsonObject search(Req r, String... lists) {
        JsonObject term = store.term(), data = obj("terms", Collections.singletonList(obj("id", term.get("id"), "name", str(term, "name"))));
        List<JsonObject> rows = groups(r.user());
        for (int i = 0; i < lists.length; i += 2) {
            Map<String, JsonObject> found = new LinkedHashMap<>();
            for (JsonObject row : rows) {
                String key = str(row, lists[i + 1]);
                found.put(key, lists[i].equals("teachers") ? obj("id", row.get("teacher_id"), "name", str(row, "teacher_name"))
                        : lists[i].equals("classes") ? obj("id", row.get("class_id"), "name", str(row, "class_name"), "subject", str(row, "subject"))
                        : obj("name", key));
            }
            data.add(lists[i], Store.GSON.toJsonTree(found.values()));
        }
        return Req.ok(data);
    }

    /** The user's notes, last edited first, with their lessons. */
    private JsonObject notes(Req r, String... filters) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject note : store.where("notes", "user_id", str(r.user(), "id"))) {
            JsonObject lesson = store.get("lessons", str(note, "lesson_id")), row = store.lessonView(lesson);
            row.addProperty("content", str(note, "content"));
            row.addProperty("ctime", str(note, "create_time"));
            row.addProperty("utime", str(note, "update_time"));
            row.add("term_number", store.term().get("term_number"));
            if (matches(r, row, filters)) rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "utime")).reversed());
        return Req.ok(Store.page(rows, r.page()));
    }
}
