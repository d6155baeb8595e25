// Stand-in of the app's server: recruit/* (recruitments, comments, favourites, enrolments), user/my_collect, index/person; seed recruit.json.
package com.peldera.easecampus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.peldera.easecampus.server.Store.obj;
import static com.peldera.easecampus.server.Store.str;

/**
 * Tables: recruits {id, user_id, title, description, need, start_time, end_time, images [paths], video, poster, logo,
 * logo_index, status (0 under review, 1 shown, 2 rejected), is_top, hot, view, applycount, noread, time} (a row is
 * already an item of the recruitment lists); recruit_banners; recruit_comments {recruit_id, user_id, pid (0, or the
 * comment replied to), content}; recruit_collects {recruit_id, user_id}; recruit_applies {recruit_id, user_id, status
 * (0 waiting, 1 agreed), room_id}; rooms {id, type "1", p_id = recruit id, users [applicant, publisher]}: one chat per
 * applicant, made when the applicant first opens the recruitment. Review is the admin's: a test sets "status".
 * noread (and the detail's chatcount) is answered for the caller: the unread messages the others sent in its rooms.
 */
final class RecruitArea implements StubServer.Area {

    @Override
    public void install(StubServer server) {
        Store store = server.store();
        store.load("recruit.json");
        for (JsonObject row : store.all("recruits")) {
            if (!row.has("start_time")) row.addProperty("start_time", store.today.minusDays(3).toString());
            if (!row.has("end_time")) row.addProperty("end_time", store.today.plusDays(30).toString());
            if (!row.has("time")) row.addProperty("time", str(row, "create_time").substring(0, 10));
        }
        server.route("recruit/index", r -> {
            String uid = str(r.user(), "id");
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject row : Store.newestFirst(store.where("recruits", "status", 1))) shown.add(view(store, row, uid));
            JsonArray top = new JsonArray();
            for (JsonObject row : shown) if (str(row, "is_top").equals("1")) top.add(row);
            return Req.ok(obj("recruit_note", IndexArea.unread(store, uid, "2", "3", "4"), "banners", store.all("recruit_banners"), "recruit_top", top,
                    "recruit_con", Store.page(shown, r.page())));
        });
        server.route("recruit/add", r -> {
            JsonObject user = r.user();
            if (r.get("title").isEmpty()) throw new Req.Fail(1, "请输入招募标题");
            List<String> images = r.files("images[]");
            String poster = r.file("poster") == null ? "" : r.file("poster"), logo = images.isEmpty() ? poster : images.get(0);
            store.insert("recruits", obj("user_id", user.get("id").getAsInt(), "title", r.get("title"), "description", r.get("description"),
                    "need", r.num("need", 0), "start_time", r.get("start_time"), "end_time", r.get("end_time"), "images", images,
                    "video", r.file("video") == null ? "" : r.file("video"), "poster", poster, "logo", logo, "logo_index", logo,
                    "status", 0, "is_top", 0, "hot", 0, "view", 0, "applycount", 0, "noread", 0, "time", store.today.toString()));
            return Req.ok("发布成功，请等待审核", null);
        });
        server.route("recruit/history", r -> {
            String uid = str(r.user(), "id");
            List<JsonObject> mine = Store.newestFirst(store.where("recruits", "user_id", uid, "status", r.get("status")));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : mine) list.add(summary(store, row, uid, "commentcount", "is_over"));
            return Req.ok(obj("list", Store.page(list, r.page()), "recruit_note", IndexArea.unread(store, uid, "2", "3", "4")));
        });
        server.route("recruit/detail", r -> {
            JsonObject user = r.user(), row = recruit(store, r), publisher = store.get("users", str(row, "user_id"));
            String uid = str(user, "id"), id = str(row, "id");
            row.addProperty("view", row.get("view").getAsInt() + 1);
            row.addProperty("hot", row.get("hot").getAsInt() + 1);
            JsonObject d = summary(store, row, uid, "comment_count", "collect_count");
            JsonArray applyusers = new JsonArray(), comments = new JsonArray();
            for (JsonObject apply : store.where("recruit_applies", "recruit_id", id)) {
                JsonObject u = store.get("users", str(apply, "user_id"));
                applyusers.add(obj("headimg", str(u, "headimg"), "name", str(u, "name")));
            }
            for (JsonObject c : store.where("recruit_comments", "recruit_id", id, "pid", 0)) {
                JsonObject comment = comment(store, c);
                JsonArray children = new JsonArray();
                for (JsonObject reply : store.where("recruit_comments", "pid", str(c, "id"))) children.add(comment(store, reply));
                comment.add("children", children);
                comments.add(comment);
            }
            d.add("applyusers", applyusers);
            d.add("comment", comments);
            d.add("user", obj("headimg", str(publisher, "headimg"), "name", str(publisher, "name"), "usertype", Integer.parseInt(str(publisher, "usertype"))));
            d.addProperty("is_collect", store.first("recruit_collects", "recruit_id", id, "user_id", uid) == null ? 0 : 1);
            d.addProperty("is_apply", store.first("recruit_applies", "recruit_id", id, "user_id", uid) == null ? 0 : 1);
            d.addProperty("chatcount", d.get("noread").getAsInt());
            d.addProperty("room_id", uid.equals(str(row, "user_id")) ? "" : room(store, row, uid));
            return Req.ok(d);
        });
        server.route("recruit/collect", r -> {
            String uid = str(r.user(), "id"), id = str(recruit(store, r), "id");
            JsonObject collect = store.first("recruit_collects", "recruit_id", id, "user_id", uid);
            if (collect != null) {
                store.delete("recruit_collects", str(collect, "id"));
                return Req.ok("已取消收藏", null);
            }
            store.insert("recruit_collects", obj("recruit_id", Integer.parseInt(id), "user_id", Integer.parseInt(uid)));
            return Req.ok("收藏成功", null);
        });
        server.route("recruit/comment", r -> {
            JsonObject user = r.user(), row = recruit(store, r), replied = store.get("recruit_comments", r.get("comment_id"));
            if (r.get("content").isEmpty()) throw new Req.Fail(1, "请输入评论内容");
            int pid = replied == null ? 0 : replied.get("pid").getAsInt() > 0 ? replied.get("pid").getAsInt() : replied.get("id").getAsInt();
            store.insert("recruit_comments", obj("recruit_id", row.get("id").getAsInt(), "user_id", user.get("id").getAsInt(),
                    "pid", pid, "content", r.get("content")));
            return Req.ok("评论成功", null);
        });
        server.route("recruit/enroll", r -> {
            JsonObject row = recruit(store, r);
            String uid = str(r.user(), "id"), id = str(row, "id");
            if (uid.equals(str(row, "user_id"))) throw new Req.Fail(1, "不能报名自己发布的招募");
            if (!str(row, "status").equals("1")) throw new Req.Fail(1, "该招募暂不能报名");
            if (store.first("recruit_applies", "recruit_id", id, "user_id", uid) != null) throw new Req.Fail(1, "您已报名");
            store.insert("recruit_applies", obj("recruit_id", Integer.parseInt(id), "user_id", Integer.parseInt(uid), "status", 0,
                    "room_id", room(store, row, uid)));
            row.addProperty("applycount", store.where("recruit_applies", "recruit_id", id).size());
            return Req.ok("报名成功", obj("title", str(row, "title"), "description", str(row, "description"),
                    "date", str(row, "start_time") + "至" + str(row, "end_time"), "is_apply", 1));
        });
        server.route("recruit/apply_list", r -> {
            JsonObject row = recruit(store, r);
            String uid = str(r.user(), "id");
            JsonArray list = new JsonArray();
            for (JsonObject apply : store.where("recruit_applies", "recruit_id", str(row, "id"))) {
                JsonObject u = store.userView(store.get("users", str(apply, "user_id")));
                list.add(obj("id", apply.get("id"), "user_id", u.get("id"), "name", str(u, "name"), "headimg", str(u, "headimg"),
                        "usertype", Integer.parseInt(str(u, "usertype")), "sex", str(u, "sex"), "age", u.get("age"), "grade", str(u, "grade"),
                        "subject", str(u, "subject"), "time", str(apply, "create_time"), "room_id", str(apply, "room_id"),
                        "noread", ChatArea.unread(store, store.get("rooms", str(apply, "room_id")), uid), "status", apply.get("status")));
            }
            return Req.ok(obj("is_host", uid.equals(str(row, "user_id")) ? 1 : 0, "list", list));
        });
        server.route("recruit/agree_apply", r -> {
            JsonObject row = recruit(store, r), apply = store.get("recruit_applies", r.get("apply_id"));
            if (!str(r.user(), "id").equals(str(row, "user_id"))) throw new Req.Fail(1, "只有发布者可以同意申请");
            if (apply == null || !str(apply, "recruit_id").equals(str(row, "id"))) throw new Req.Fail(1, "申请不存在");
            apply.addProperty("status", 1);
            return Req.ok("已同意", null);
        });
        server.route("user/my_collect", r -> {
            String uid = str(r.user(), "id");
            List<JsonObject> collects = Store.newestFirst(store.where("recruit_collects", "user_id", uid));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : collects) {
                JsonObject item = summary(store, store.get("recruits", str(c, "recruit_id")), uid, "comment_count", "collect_count", "is_over");
                item.addProperty("date", str(item, "start_time") + "至" + str(item, "end_time"));
                list.add(item);
            }
            return Req.ok(Store.page(list, r.page()));
        });
        server.route("index/person", r -> {
            r.user();
            JsonObject person = store.get("users", r.get("person_id"));
            if (person == null) throw new Req.Fail(1, "用户不存在");
            JsonObject card = obj("class", store.className(str(person, "class_id")), "usertype", Integer.parseInt(str(person, "usertype")));
            for (String f : new String[]{"id", "name", "headimg", "sex", "school", "faculty", "grade", "subject", "section", "work"})
                card.add(f, person.get(f));
            return Req.ok(card);
        });
    }

    private static JsonObject recruit(Store store, Req r) {
        JsonObject row = store.get("recruits", r.get("recruit_id"));
        if (row == null) throw new Req.Fail(1, "招募不存在");
        return row;
    }

    /** A copy of the recruitment with the user's unread chat messages in its rooms as noread. */
    static JsonObject view(Store store, JsonObject row, String uid) {
        JsonObject view = row.deepCopy();
        int noread = 0;
        for (JsonObject room : store.where("rooms", "type", "1", "p_id", str(row, "id"))) noread += ChatArea.unread(store, room, uid);
        view.addProperty("noread", noread);
        return view;
    }

    /** The user's view of the recruitment with the named counts: commentcount/comment_count, collect_count, is_over. */
    private static JsonObject summary(Store store, JsonObject row, String uid, String... fields) {
        JsonObject s = view(store, row, uid);
        String id = str(row, "id");
        for (String f : fields) {
            if (f.startsWith("comment")) s.addProperty(f, store.where("recruit_comments", "recruit_id", id).size());
            if (f.equals("collect_count")) s.addProperty(f, store.where("recruit_collects", "recruit_id", id).size());
            if (f.equals("is_over")) s.addProperty(f, str(row, "end_time").compareTo(store.today.toString()) < 0 ? 1 : 0);
        }
        return s;
    }

    private static JsonObject comment(Store store, JsonObject c) {
        JsonObject u = store.get("users", str(c, "user_id"));
        return obj("id", c.get("id"), "user_id", c.get("user_id"), "name", str(u, "name"), "headimg", str(u, "headimg"),
                "usertype", Integer.parseInt(str(u, "usertype")), "content", str(c, "content"), "time", str(c, "create_time").substring(0, 16));
    }

    /** The id of the chat room of the recruitment between the user and its publisher, made when missing. */
    private static String room(Store store, JsonObject row, String uid) {
        return ChatArea.room(store, "1", row.get("id").getAsInt(), uid, row.get("user_id"));
    }
}
