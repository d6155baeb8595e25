// Stand-in of the app's server: user/* of the "mine" pages and index/ranking_list; seed mine.json.
package com.peldera.easecampus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.peldera.easecampus.server.Store.obj;
import static com.peldera.easecampus.server.Store.str;

/**
 * Tables: addresses {user_id, name, phone, province, city, district, con, is_select (1 = the default; a user's first
 * address is it)}, emergencies {user_id, name, phone, contact}, feedbacks {user_id, type, content, images}, day_tasks
 * (done today when the user has a row created today in the task's "table": checkins, lesson_signs, comments), medals,
 * teacher_scores {user_id, type (class type), score} (the ranking is a teacher's average), incomes {user_id (teacher),
 * from_id, lesson, lesson_id, num}, accounts {user_id, type "1" recharge / "2" spending, message, money, num}. Seed rows
 * carry "days_ago", made into "date". user/rephone takes the last code sent to the new phone and ends the user's
 * sessions: the user logs in again with the new phone.
 */
final class MineArea implements StubServer.Area {

    @Override
    public void install(StubServer server) {
        Store store = server.store();
        store.load("mine.json");
        for (String table : new String[]{"teacher_scores", "incomes", "accounts"})
            for (JsonObject row : store.all(table)) row.addProperty("date", day(store, row) + " 10:00");

        server.route("user/address_list", r -> Req.ok(store.where("addresses", "user_id", str(r.user(), "id"))));
        server.route("user/add_address", r -> {
            JsonObject user = r.user();
            if (r.get("name").isEmpty() || r.get("province").isEmpty() || r.get("con").isEmpty()) throw new Req.Fail(1, "请填写完整的地址");
            Req.phone(r.get("phone"));
            boolean first = store.where("addresses", "user_id", str(user, "id")).isEmpty();
            store.insert("addresses", obj("user_id", user.get("id"), "name", r.get("name"), "phone", r.get("phone"), "province", r.get("province"),
                    "city", r.get("city"), "district", r.get("district"), "con", r.get("con"), "is_select", first ? 1 : 0));
            return Req.ok("添加成功", null);
        });
        server.route("user/set_address", r -> {
            JsonObject address = address(store, r);
            for (JsonObject row : store.where("addresses", "user_id", str(address, "user_id"))) row.addProperty("is_select", row == address ? 1 : 0);
            return Req.ok("设置成功", null);
        });
        server.route("user/del_address", r -> {
            store.delete("addresses", address(store, r).get("id"));
            return Req.ok("删除成功", null);
        });

        server.route("user/emergency", r -> {
            JsonObject user = r.user(), contact = store.first("emergencies", "user_id", str(user, "id"));
            if (r.method.equals("GET")) {
                if (contact == null) throw new Req.Fail(1, "暂无应急联系人");
                return Req.ok(contact);
            }
            if (r.get("name").isEmpty() || r.get("contact").isEmpty()) throw new Req.Fail(1, "请填写联系人姓名和彼此关系");
            Req.phone(r.get("phone"));
            if (contact == null) contact = store.insert("emergencies", obj("user_id", user.get("id")));
            for (String field : new String[]{"name", "phone", "contact"}) contact.addProperty(field, r.get(field));
            contact.addProperty("update_time", Store.now());
            return Req.ok("保存成功", contact);
        });
        server.route("user/update_personality", r -> {
            if (r.get("personality").isEmpty()) throw new Req.Fail(1, "请填写个性签名");
            r.user().addProperty("personality", r.get("personality"));
            return Req.ok("修改成功", null);
        });
        server.route("user/update_headimg", r -> {
            if (r.file("file") == null) throw new Req.Fail(1, "请选择图片");
            r.user().addProperty("headimg", r.file("file"));
            return Req.ok("修改成功", null);
        });
        server.route("user/rephone", r -> {
            JsonObject user = r.user(), owner = store.userByPhone(r.get("phone"));
            Req.phone(r.get("phone"));
            if (!store.checkCode(r.get("phone"), r.get("msg_code"))) throw new Req.Fail(1, "验证码错误");
            if (owner != null && owner != user) throw new Req.Fail(1, "该手机号已被绑定");
            store.codes.remove(r.get("phone"));
            user.addProperty("phone", r.get("phone"));
            store.logout(str(user, "id"));
            return Req.ok("更换成功，请重新登录", null);
        });
        server.route("user/helper", r -> {
            JsonObject user = r.user();
            if (r.get("content").isEmpty()) throw new Req.Fail(1, "请输入反馈内容");
            store.insert("feedbacks", obj("user_id", user.get("id"), "type", r.get("type"), "content", r.get("content"), "images", r.files("images[]")));
            return Req.ok("提交成功，感谢您的反馈", null);
        });

        server.route("user/day_task", r -> {
            JsonObject user = r.user();
            JsonArray tasks = new JsonArray();
            for (JsonObject task : store.all("day_tasks")) {
                boolean done = false;
                for (JsonObject row : store.where(str(task, "table"), "user_id", str(user, "id")))
                    done |= (row.has("date") ? str(row, "date") : str(row, "create_time")).startsWith(store.today.toString());
                JsonObject view = task.deepCopy();
                view.remove("table");
                view.addProperty("status", done ? "已完成" : "去完成");
                tasks.add(view);
            }
            int exp = user.get("exp").getAsInt();
            List<JsonObject> medals = store.all("medals");
            JsonObject medal = medals.get(medals.size() - 1);
            for (int i = medals.size() - 1; i >= 0; i--) if (exp < medals.get(i).get("exp").getAsInt()) medal = medals.get(i);
            return Req.ok(obj("ecoin", user.get("ecoin"), "exp", exp, "level", str(medal, "name"), "next_exp", medal.get("exp"), "tasks", tasks));
        });

        server.route("index/ranking_list", r -> {
            JsonObject me = r.user();
            List<JsonObject> list = ranking(store, r.get("faculty"), r.get("type"));
            JsonObject myrank = new JsonObject();
            for (int i = 0; i < list.size(); i++) {
                if (!str(list.get(i), "id").equals(str(me, "id"))) continue;
                myrank = list.get(i).deepCopy();
                myrank.addProperty("sort", i + 1);
            }
            JsonArray faculties = new JsonArray();
            for (JsonObject faculty : store.all("faculties")) faculties.add(obj("name", str(faculty, "name")));
            return Req.ok(obj("date", store.today.toString(), "faculty", faculties, "class_type", classTypes(store), "list", list,
                    "myrank", myrank, "sort", myrank.get("sort")));
        });
        server.route("user/my_rank", r -> {
            JsonObject me = r.user();
            List<JsonObject> school = ranking(store, "", "");
            Integer sort = null;
            for (int i = 0; i < school.size(); i++) if (str(school.get(i), "id").equals(str(me, "id"))) sort = i + 1;
            double amount = 0, now = 0, last = 0;
            JsonArray list = new JsonArray();
            for (JsonObject score : store.where("teacher_scores", "user_id", str(me, "id"))) {
                double points = score.get("score").getAsDouble();
                LocalDate day = day(store, score).withDayOfMonth(1);
                amount += points;
                if (day.equals(store.today.withDayOfMonth(1))) now += points;
                if (day.equals(store.today.withDayOfMonth(1).minusMonths(1))) last += points;
                if (r.get("type").isEmpty() || r.get("type").equals(str(score, "type")))
                    list.add(obj("id", score.get("id"), "score", str(score, "score"), "time", str(score, "date")));
            }
            return Req.ok(obj("term", str(store.term(), "name"), "sort", sort, "amount", amount, "nowmonth", now, "lastmonth", last,
                    "cha", now - last, "class_type", classTypes(store), "list", list));
        });

        server.route("user/income", r -> {
            JsonObject me = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject income : store.where("incomes", "user_id", str(me, "id"))) {
                rows.add(obj("date", str(income, "date"), "lesson", str(income, "lesson"), "lesson_id", income.get("lesson_id"),
                        "num", income.get("num"), "user_id", income.get("from_id"), "username", str(store.get("users", str(income, "from_id")), "name")));
            }
            return Req.ok(obj("income", income(store, str(me, "id")), "ecoin", me.get("ecoin"), "list", Store.page(rows, r.page())));
        });
        server.route("user/account", r -> Req.ok(Store.page(store.where("accounts", "user_id", str(r.user(), "id"), "type", r.get("type")), r.page())));
    }

    /** The sum of the user's incomes. */
    static int income(Store store, String uid) {
        int total = 0;
        for (JsonObject income : store.where("incomes", "user_id", uid)) total += income.get("num").getAsInt();
        return total;
    }

    private static LocalDate day(Store store, JsonObject row) {
        return store.today.minusDays(row.get("days_ago").getAsInt());
    }

    /** The caller's address with the "address_id" parameter. */
    private static JsonObject address(Store store, Req r) {
        JsonObject address = store.get("addresses", r.get("address_id"));
        if (address == null || !str(address, "user_id").equals(str(r.user(), "id"))) throw new Req.Fail(1, "地址不存在");
        return address;
    }

    private static JsonArray classTypes(Store store) {
        Set<String> types = new LinkedHashSet<>();
        for (JsonObject course : store.all("courses")) types.add(str(course, "type"));
        JsonArray list = new JsonArray();
        for (String type : types) list.add(obj("name", type));
        return list;
    }

    /** Teachers (of the faculty, "" all) by their average points (of the class type, "" all), best first. */
    private static List<JsonObject> ranking(Store store, String faculty, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject teacher : store.where("users", "usertype", "2")) {
            if (!faculty.isEmpty() && !faculty.equals(str(teacher, "faculty"))) continue;
            double sum = 0;
            int count = 0;
            Set<String> types = new LinkedHashSet<>();
            for (JsonObject score : store.where("teacher_scores", "user_id", str(teacher, "id"))) {
                if (!type.isEmpty() && !type.equals(str(score, "type"))) continue;
                sum += score.get("score").getAsDouble();
                count++;
                types.add(str(score, "type"));
            }
            if (count == 0) continue;
            list.add(obj("id", teacher.get("id"), "teacher", str(teacher, "name"), "faculty", str(teacher, "faculty"), "headimg", str(teacher, "headimg"),
                    "type", String.join("/", types), "avg", String.format("%.1f", sum / count)));
        }
        list.sort((a, b) -> Double.compare(Double.parseDouble(str(b, "avg")), Double.parseDouble(str(a, "avg"))));
        return list;
    }
}
