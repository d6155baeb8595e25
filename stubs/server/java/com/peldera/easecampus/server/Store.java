// Stand-in of the app's server: the in-memory store, named tables of JSON rows with int ids, seeded from stubs/server/data.
package com.peldera.easecampus.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Core tables: schools, faculties, grades, subjects, classes (a row with "pid" > 0 is a group of class pid, named by
 * "gname"), users (usertype "1" student, "2" teacher, "3" supervisor), courses (weekly patterns), terms and lessons (dated,
 * made from the courses over the current term). All methods lock the store, as the server does around every handler.
 */
public final class Store {

    public static final Gson GSON = new Gson();
    /** Rows per page of every paged list (Laravel-style page object, see {@link #page}). */
    public static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Map<String, LinkedHashMap<Integer, JsonObject>> tables = new HashMap<>();
    /** Phone → last SMS code. */
    final Map<String, String> codes = new HashMap<>();
    /** Token → user id. */
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Random random = new Random();
    /** The day the server started; the term and its lessons are laid out around it. */
    public final LocalDate today = LocalDate.now();

    Store() {
        load("school.json");
        load("users.json");
        load("courses.json");
        makeLessons();
    }

    /** Loads a seed file from the classpath: {"table": [rows], ...}; a row without "id" gets the next free one. */
    public synchronized void load(String resource) {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) throw new IllegalStateException("seed file not on the classpath: " + resource);
        JsonObject seed = GSON.fromJson(new InputStreamReader(in, UTF_8), JsonObject.class);
        for (Map.Entry<String, JsonElement> table : seed.entrySet())
            for (JsonElement row : table.getValue().getAsJsonArray()) insert(table.getKey(), row.getAsJsonObject());
    }

    private LinkedHashMap<Integer, JsonObject> rows(String table) {
        if (!tables.containsKey(table)) tables.put(table, new LinkedHashMap<Integer, JsonObject>());
        return tables.get(table);
    }

    /** The live rows of a table, in insertion order (editing a row edits the store). */
    public synchronized List<JsonObject> all(String table) {
        return new ArrayList<>(rows(table).values());
    }

    /** The row with that id (a number or a numeric string), or null. */
    public synchronized JsonObject get(String table, Object id) {
        try {
            return rows(table).get(Integer.parseInt(String.valueOf(id).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Rows whose fields equal the values, compared as strings: where("users", "phone", "13800000001"). */
    public synchronized List<JsonObject> where(String table, Object... fieldsAndValues) {
        List<JsonObject> found = new ArrayList<>();
        rows:
        for (JsonObject row : rows(table).values()) {
            for (int i = 0; i < fieldsAndValues.length; i += 2)
                if (!str(row, (String) fieldsAndValues[i]).equals(String.valueOf(fieldsAndValues[i + 1]))) continue rows;
            found.add(row);
        }
        return found;
    }

    public synchronized JsonObject first(String table, Object... fieldsAndValues) {
        List<JsonObject> found = where(table, fieldsAndValues);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the row (giving it the next id and create_time/update_time when missing) and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        LinkedHashMap<Integer, JsonObject> rows = rows(table);
        if (!row.has("id")) row.addProperty("id", rows.isEmpty() ? 1 : Collections.max(rows.keySet()) + 1);
        if (!row.has("create_time")) row.addProperty("create_time", now());
        if (!row.has("update_time")) row.addProperty("update_time", str(row, "create_time"));
        rows.put(row.get("id").getAsInt(), row);
        return row;
    }

    public synchronized boolean delete(String table, Object id) {
        JsonObject row = get(table, id);
        return row != null && rows(table).remove(row.get("id").getAsInt()) != null;
    }

    /** A field as a string ("" when absent or null). */
    public static String str(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A JSON object from name/value pairs: obj("id", 1, "name", "x"). */
    public static JsonObject obj(Object... namesAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) o.add((String) namesAndValues[i], GSON.toJsonTree(namesAndValues[i + 1]));
        return o;
    }

    /** Page (from 1) of rows as {current_page, data, last_page, per_page, total}. */
    public static JsonObject page(List<? extends JsonElement> rows, int page) {
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(rows.size(), page * PAGE_SIZE); i++) data.add(rows.get(i));
        return obj("current_page", page, "data", data, "last_page", Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE),
                "per_page", PAGE_SIZE, "total", rows.size());
    }

    /** A copy of the rows in reverse order: newest first, for rows in insertion order. */
    public static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        return copy;
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    // ---------------------------------------------------------------- users, tokens, SMS codes

    public synchronized JsonObject userByPhone(String phone) {
        return first("users", "phone", phone);
    }

    public synchronized JsonObject userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : get("users", id);
    }

    /** A new token for the user; the user's older tokens stop working (a request with one gets code 6). */
    public synchronized String login(JsonObject user) {
        logout(str(user, "id"));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsInt());
        return token;
    }

    public synchronized void logout(String userId) {
        tokens.values().removeIf(id -> String.valueOf(id).equals(userId));
    }

    /** Makes a 4-digit code for the phone and prints it on the console, as an SMS would deliver it. */
    public synchronized String sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": 验证码 " + code);
        return code;
    }

    public synchronized boolean checkCode(String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone));
    }

    /** The class of a class or group id (a group gives its class), or null. */
    public synchronized JsonObject classOf(Object classId) {
        JsonObject row = get("classes", classId);
        JsonObject parent = row == null ? null : get("classes", str(row, "pid"));
        return parent != null ? parent : row;
    }

    /** The students whose class (or the class of whose group) has that id. */
    public synchronized List<JsonObject> students(Object classId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : where("users", "usertype", "1"))
            if (str(classOf(str(user, "class_id")), "id").equals(String.valueOf(classId))) found.add(user);
        return found;
    }

    /** "软件工程1班", or for a group "软件工程1班第一组". */
    public synchronized String className(Object classId) {
        JsonObject row = get("classes", classId), cls = classOf(classId);
        return row == null ? "" : row == cls ? str(row, "name") : str(cls, "name") + str(row, "gname");
    }

    /** A user as the user beans show it: a copy of the row plus "class" (class name) and "age" (from "birth"). */
    public synchronized JsonObject userView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.addProperty("class", className(str(user, "class_id")));
        try {
            view.addProperty("age", Period.between(LocalDate.parse(str(user, "birth")), today).getYears());
        } catch (RuntimeException e) {
            view.addProperty("age", 0);
        }
        return view;
    }

    // ---------------------------------------------------------------- terms and lessons

    /** The current term (row 1 of "terms"): the month before today's to the month after it. */
    public synchronized JsonObject term() {
        return get("terms", 1);
    }

    private void makeLessons() {
        LocalDate start = today.minusMonths(1).withDayOfMonth(1), end = today.plusMonths(2).withDayOfMonth(1).minusDays(1);
        int month = today.getMonthValue(), year = month >= 8 ? today.getYear() : today.getYear() - 1;
        boolean first = month >= 8 || month < 2;
        insert("terms", obj("id", 1, "name", year + "-" + (year + 1) + "学年第" + (first ? "一" : "二") + "学期",
                "term_year", year + "-" + (year + 1), "term_number", first ? 1 : 2, "start", start.toString(), "end", end.toString()));
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1))
            for (JsonObject course : all("courses")) addLesson(course, day);
    }

    /** Adds the lesson of a course on a day when the course's "weekdays" (1 Monday .. 7 Sunday) include it. */
    public synchronized JsonObject addLesson(JsonObject course, LocalDate day) {
        boolean on = false;
        for (JsonElement weekday : course.getAsJsonArray("weekdays")) on |= weekday.getAsInt() == day.getDayOfWeek().getValue();
        if (!on) return null;
        JsonObject lesson = course.deepCopy();
        lesson.remove("id");
        lesson.remove("weekdays");
        lesson.remove("create_time");
        lesson.remove("update_time");
        lesson.add("course_id", course.get("id"));
        lesson.addProperty("term_id", 1);
        lesson.addProperty("date", day.toString());
        return insert("lessons", lesson);
    }

    /** The day's lessons of the user, by start time: a student's class (or the class of the student's group), a teacher's own, all for a supervisor. */
    public synchronized List<JsonObject> lessonsOn(LocalDate day, JsonObject user) {
        String type = str(user, "usertype"), id = str(user, "id"), own = str(user, "class_id"), cls = str(classOf(own), "id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject lesson : where("lessons", "date", day.toString())) {
            String lessonClass = str(lesson, "class_id");
            if (type.equals("3") || type.equals("2") && str(lesson, "teacher_id").equals(id)
                    || type.equals("1") && (lessonClass.equals(own) || lessonClass.equals(cls))) found.add(lesson);
        }
        found.sort(Comparator.comparing(lesson -> str(lesson, "start")));
        return found;
    }

    /**
     * A lesson as the lesson beans show it: a copy plus start_time/end_time ("yyyy-MM-dd HH:mm:ss"), noon (上午/下午/晚上),
     * status (未开始/授课中/已结束, from the clock), teacher_name = teacher, teacher_headimg, grade, subject, class_name, term.
     * Per-user fields (is_sign, sign_time, is_clock, note_count, ...) are the business of the areas that own them.
     */
    public synchronized JsonObject lessonView(JsonObject lesson) {
        JsonObject view = lesson.deepCopy(), teacher = get("users", str(lesson, "teacher_id")), cls = classOf(str(lesson, "class_id"));
        String date = str(lesson, "date");
        LocalDateTime start = LocalDateTime.of(LocalDate.parse(date), LocalTime.parse(str(lesson, "start")));
        LocalDateTime end = LocalDateTime.of(LocalDate.parse(date), LocalTime.parse(str(lesson, "end")));
        LocalDateTime now = LocalDateTime.now();
        view.addProperty("start_time", start.format(TIME));
        view.addProperty("end_time", end.format(TIME));
        view.addProperty("noon", start.getHour() < 12 ? "上午" : start.getHour() < 18 ? "下午" : "晚上");
        view.addProperty("status", now.isBefore(start) ? "未开始" : now.isBefore(end) ? "授课中" : "已结束");
        view.addProperty("teacher_name", str(teacher, "name"));
        view.addProperty("teacher", str(teacher, "name"));
        view.addProperty("teacher_headimg", str(teacher, "headimg"));
        view.addProperty("grade", str(cls, "grade"));
        view.addProperty("subject", str(cls, "subject"));
        view.addProperty("class_name", className(str(lesson, "class_id")));
        view.addProperty("term", str(get("terms", str(lesson, "term_id")), "name"));
        return view;
    }
}
