// Stand-in of the app's server: the live classroom (lesson/*, user/ecoin, user/pay) and its chat socket; seed live.json.
package com.peldera.easecampus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import static com.peldera.easecampus.server.Store.obj;
import static com.peldera.easecampus.server.Store.str;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Tables: lesson_intros {course_id, content}, lesson_files {course_id, type ppt|video|word|audio|images, name, file_url,
 * images} (the files are served), file_reads {file_id, user_id}, gifts, gift_logs, orders {order_no, user_id, money, ecoin,
 * status "0" unpaid}, lesson_chats (interactive area, per group_id) and lesson_asks (questions, is_answer) in the fields of
 * the app's LiveDataBean, room_messages (private chats, by room_id), papers {lesson_id, title, status 0 new/1 running/2
 * ended, questions [{order, question, type 1 single/2 multiple, write_answer "A|C", answers [{choice, answer}]}]},
 * paper_answers {paper_id, user_id, answers [..], is_sub, score}, lesson_teachers {lesson_id, user_id} (teachers who
 * joined besides the lesson's own), and the schedule area's lesson_signs (reject_sign sets status "2"), comments
 * {lesson_id, user_id, content, score; here also usertype, ct_ids, tscore, cu_ids, uscore, other, words1..5} and notes.
 * user/pay only records an unpaid order: the payment service is not part of the stand-in; nothing marks an order paid.
 * <p>
 * The socket ({@link LiveSocket}, address in the system property superhelperx.socket): one JSON LiveDataBean per line.
 * "login" (content = token) is answered with "login"; "join" (lesson_id, or room_id for a private chat) puts the client
 * in that room; every other message is stamped with the sender (uid, name, headimg, usertype) and time, stored (chat,
 * asks, room messages) with its id, and sent to everyone in the room, the sender included.
 */
public final class LiveArea implements StubServer.Area {

    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm");
    private static final List<String> CHAT = Arrays.asList("say", "img", "voice", "discuss", "gift");
    private Store store;
    private LiveSocket socket;

    @Override
    public void install(StubServer server) {
        store = server.store();
        store.load("live.json");
        try {
            for (JsonObject file : store.all("lesson_files")) {
                File local = server.file(str(file, "file_url"));
                if (str(file, "file_url").isEmpty() || local.exists() || local.getName().endsWith(".png")) continue;
                local.getParentFile().mkdirs();
                byte[] bytes = new byte[64 * 1024];
                for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 7);
                Files.write(local.toPath(), bytes);
            }
            socket = LiveSocket.start(this);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.route("lesson/info", r -> Req.ok(info(lesson(r), r.user())));
        server.route("lesson/gift", r -> Req.ok(store.all("gifts")));
        server.route("user/ecoin", r -> Req.ok(obj("ecoin", r.user().get("ecoin"))));
        server.route("lesson/reward_gift", r -> {
            JsonObject user = r.user(), gift = store.get("gifts", r.get("gift_id")), teacher = store.get("users", r.get("teacher_id"));
            if (gift == null || teacher == null) throw new Req.Fail(1, "礼物或老师不存在");
            int price = gift.get("ecoin").getAsInt(), balance = user.get("ecoin").getAsInt();
            if (balance < price) throw new Req.Fail(2, "奇币余额不足，请充值");
            user.addProperty("ecoin", balance - price);
            teacher.addProperty("ecoin", teacher.get("ecoin").getAsInt() + price);
            store.insert("gift_logs", obj("lesson_id", r.num("lesson_id", 0), "user_id", user.get("id"), "teacher_id", teacher.get("id"),
                    "gift_id", gift.get("id"), "ecoin", price));
            return Req.ok("赠送成功", null);
        });
        server.route("user/pay", r -> {
            JsonObject user = r.user();
            double money = Double.parseDouble(r.get("money").isEmpty() ? "0" : r.get("money"));
            if (money <= 0) throw new Req.Fail(1, "请选择充值金额");
            int proportion = Integer.parseInt(str(store.first("configs", "name", "recharge_proportion"), "value"));
            String orderNo = "EC" + System.currentTimeMillis() + store.all("orders").size();
            store.insert("orders", obj("order_no", orderNo, "user_id", user.get("id"), "money", r.get("money"), "ecoin", (int) money * proportion, "status", "0"));
            return Req.ok("订单未支付", obj("order_no", orderNo, "pay_data", obj("return_code", "SUCCESS", "result_code", "NOTPAY",
                    "trade_type", "APP", "prepay_id", "", "timestamp", String.valueOf(System.currentTimeMillis() / 1000))));
        });
        server.route("lesson/files", r -> files(lesson(r), r.user(), r.num("sort", 2)));
        server.route("lesson/file_read", r -> {
            JsonObject user = r.user();
            if (store.get("lesson_files", r.get("file_id")) == null) throw new Req.Fail(1, "文件不存在");
            if (store.first("file_reads", "file_id", r.get("file_id"), "user_id", str(user, "id")) == null)
                store.insert("file_reads", obj("file_id", r.num("file_id", 0), "user_id", user.get("id")));
            return Req.ok(null);
        });
        server.route("lesson/file_upload", r -> {
            r.user();
            String path = r.file("file");
            if (path == null) throw new Req.Fail(1, "请选择文件");
            BufferedImage image = path.matches("(?i).*\\.(png|jpe?g|gif)") ? ImageIO.read(server.file(path)) : null;
            return Req.ok(obj("path", path, "width", image == null ? 0 : image.getWidth(), "height", image == null ? 0 : image.getHeight()));
        });
        server.route("lesson/sign_list", r -> {
            r.user();
            JsonArray list = new JsonArray();
            for (JsonObject sign : store.where("lesson_signs", "lesson_id", lesson(r).get("id"))) {
                JsonObject student = store.get("users", str(sign, "user_id"));
                list.add(obj("id", sign.get("id"), "user_id", student.get("id"), "name", str(student, "name"), "sex", str(student, "sex"),
                        "headimg", str(student, "headimg"), "image", str(sign, "image"), "status", Integer.parseInt(str(sign, "status")),
                        "re_count", sign.has("re_count") ? sign.get("re_count").getAsInt() : 0, "time", str(sign, "create_time")));
            }
            return Req.ok(list);
        });
        server.route("lesson/reject_sign", r -> {
            teacher(r);
            JsonObject sign = store.get("lesson_signs", r.get("sign_id"));
            if (sign == null) throw new Req.Fail(1, "签到记录不存在");
            sign.addProperty("status", "2");
            socket.send(obj("type", "sign", "lesson_id", str(sign, "lesson_id")));
            return Req.ok("已驳回签到", null);
        });
        server.route("lesson/chat_log", r -> {
            r.user();
            String lessonId = str(lesson(r), "id"), group = r.get("group_id");
            List<JsonObject> log = new ArrayList<>();
            String last = "";
            for (JsonObject m : store.where("lesson_chats", "lesson_id", lessonId)) {
                if (!str(m, "group_id").equals(group) && !str(m, "type").equals("gift")) continue;
                log.add(m);
                if (str(m, "type").equals("discuss")) last = str(m, "content");
            }
            return Req.ok(obj("last", last, "log", before(log, r.get("message_id"))));
        });
        server.route("lesson/ask_log", r -> {
            r.user();
            return Req.ok(before(store.where("lesson_asks", "lesson_id", lesson(r).get("id")), r.get("message_id")));
        });
        server.route("lesson/ask_handle", r -> {
            teacher(r);
            JsonObject ask = store.get("lesson_asks", r.get("message_id"));
            if (ask == null) throw new Req.Fail(1, "提问不存在");
            ask.addProperty("is_answer", 1);
            socket.send(obj("type", "ask_handle", "lesson_id", str(ask, "lesson_id"), "content", str(ask, "id")));
            return Req.ok("已解决", obj("ask_count", store.where("lesson_asks", "lesson_id", str(ask, "lesson_id"), "is_answer", 0).size()));
        });
        server.route("lesson/add_exam", r -> {
            JsonObject lesson = lesson(r);
            teacher(r);
            if (r.get("paper_name").isEmpty()) throw new Req.Fail(1, "请输入试题名称");
            JsonArray questions = new JsonArray();
            for (JsonElement e : Store.GSON.fromJson(r.get("examin").isEmpty() ? "[]" : r.get("examin"), JsonArray.class)) {
                JsonObject q = e.getAsJsonObject();
                questions.add(obj("order", questions.size() + 1, "question", str(q, "question"), "type", q.get("type").getAsInt(),
                        "write_answer", str(q, "write_answer"), "answers", q.get("answers")));
            }
            if (questions.size() == 0) throw new Req.Fail(1, "请添加试题");
            store.insert("papers", obj("lesson_id", lesson.get("id"), "title", r.get("paper_name"), "course", r.get("course"), "status", 0, "questions", questions));
            return Req.ok("试题已上传", null);
        });
        server.route("lesson/papers", r -> papers(lesson(r), r.user()));
        server.route("lesson/paper_con", r -> Req.ok(paper(paper(r), r.user(), r.get("type").equals("2"))));
        server.route("lesson/handle_paper", r -> {
            teacher(r);
            JsonObject paper = paper(r);
            int type = r.num("type", 0);
            if (type != 1 && type != 2) throw new Req.Fail(1, "操作有误");
            paper.addProperty("status", type);
            socket.send(obj("type", "exam", "lesson_id", str(paper, "lesson_id"), "content", str(paper, "id")));
            return Req.ok(type == 1 ? "考试已开始" : "考试已结束", null);
        });
        server.route("lesson/sub_answers", r -> {
            JsonObject user = r.user(), paper = paper(r);
            if (paper.get("status").getAsInt() != 1) throw new Req.Fail(1, "考试未在进行中");
            JsonObject answer = store.first("paper_answers", "paper_id", str(paper, "id"), "user_id", str(user, "id"));
            if (answer != null && str(answer, "is_sub").equals("1")) throw new Req.Fail(1, "您已交卷");
            if (answer == null) answer = store.insert("paper_answers", obj("paper_id", paper.get("id"), "user_id", user.get("id")));
            List<String> answers = Arrays.asList(r.get("answers").split(",", -1));
            JsonArray questions = paper.getAsJsonArray("questions");
            int right = 0;
            for (int i = 0; i < questions.size() && i < answers.size(); i++)
                if (answers.get(i).equals(str(questions.get(i).getAsJsonObject(), "write_answer"))) right++;
            answer.add("answers", Store.GSON.toJsonTree(answers));
            answer.addProperty("is_sub", r.get("is_sub").equals("1") ? "1" : "0");
            answer.addProperty("score", questions.size() == 0 ? 0 : Math.round(100f * right / questions.size()));
            answer.addProperty("update_time", Store.now());
            return Req.ok(r.get("is_sub").equals("1") ? "交卷成功" : "已保存", obj("score", answer.get("score")));
        });
        server.route("lesson/exam_result", r -> {
            teacher(r);
            JsonObject paper = paper(r);
            List<JsonObject> done = store.where("paper_answers", "paper_id", str(paper, "id"), "is_sub", "1");
            JsonArray result = new JsonArray();
            JsonArray questions = paper.getAsJsonArray("questions");
            for (int i = 0; i < questions.size() && !done.isEmpty(); i++) {
                JsonObject q = questions.get(i).getAsJsonObject();
                int wrong = 0;
                for (JsonObject a : done) if (!chosen(a, i).equals(str(q, "write_answer"))) wrong++;
                result.add(obj("id", i + 1, "order", q.get("order"), "type", q.get("type"), "write_answer", str(q, "write_answer"),
                        "count", wrong, "rate", Math.round(100f * (done.size() - wrong) / done.size())));
            }
            return Req.ok(result);
        });
        server.route("lesson/exam_user", r -> {
            teacher(r);
            JsonObject paper = paper(r);
            JsonArray in = new JsonArray(), out = new JsonArray();
            for (JsonObject student : store.students(str(store.get("lessons", str(paper, "lesson_id")), "class_id"))) {
                JsonObject a = store.first("paper_answers", "paper_id", str(paper, "id"), "user_id", str(student, "id"), "is_sub", "1");
                JsonObject row = obj("id", student.get("id"), "name", str(student, "name"), "headimg", str(student, "headimg"));
                if (a != null) row.addProperty("time", str(a, "update_time"));
                (a != null ? in : out).add(row);
            }
            return Req.ok(obj("ineaxm", in, "unexam", out));
        });
        server.route("lesson/comments", r -> comments(lesson(r)));
        server.route("lesson/commnet_lesson", r -> comment(r, "1", "ct_ids", "tscore", "cu_ids", "uscore", "other"));
        server.route("lesson/teacher_comment", r -> comment(r, "2", "words1", "words2", "words3", "words4", "words5"));
        server.route("lesson/direct_comment", r -> comment(r, "3", "ct_ids", "tscore"));
        server.route("lesson/note_lesson", r -> {
            JsonObject user = r.user(), lesson = lesson(r);
            if (r.get("content").isEmpty()) throw new Req.Fail(1, "请输入笔记内容");
            JsonObject note = store.first("notes", "lesson_id", str(lesson, "id"), "user_id", str(user, "id"));
            if (note == null) note = store.insert("notes", obj("lesson_id", lesson.get("id"), "user_id", user.get("id")));
            note.addProperty("content", r.get("content"));
            note.addProperty("update_time", Store.now());
            return Req.ok("保存成功", obj("note_lasttime", str(note, "update_time")));
        });
    }

    private JsonObject lesson(Req r) {
        JsonObject lesson = store.get("lessons", r.get("lesson_id"));
        if (lesson == null) throw new Req.Fail(1, "课程不存在");
        return lesson;
    }

    private JsonObject paper(Req r) {
        JsonObject paper = store.get("papers", r.get("paper_id"));
        if (paper == null) throw new Req.Fail(1, "试卷不存在");
        return paper;
    }

    private JsonObject teacher(Req r) {
        JsonObject user = r.user();
        if (!str(user, "usertype").equals("2")) throw new Req.Fail(1, "仅授课教师可操作");
        return user;
    }

    private JsonArray teachers(JsonObject lesson) {
        JsonArray teachers = new JsonArray();
        List<String> ids = new ArrayList<>();
        ids.add(str(lesson, "teacher_id"));
        for (JsonObject t : store.where("lesson_teachers", "lesson_id", str(lesson, "id"))) ids.add(str(t, "user_id"));
        for (String id : ids) {
            JsonObject t = store.get("users", id);
            teachers.add(obj("id", t.get("id"), "name", str(t, "name"), "headimg", str(t, "headimg"), "work", str(t, "work")));
        }
        return teachers;
    }

    private JsonObject info(JsonObject lesson, JsonObject user) {
        JsonObject view = store.lessonView(lesson), cls = store.classOf(str(lesson, "class_id"));
        String lessonId = str(lesson, "id"), userId = str(user, "id"), type = str(user, "usertype");
        view.addProperty("status", Arrays.asList("未开始", "授课中", "已结束").indexOf(str(view, "status")));
        view.addProperty("content", str(store.first("lesson_intros", "course_id", str(lesson, "course_id")), "content"));
        JsonObject note = store.first("notes", "lesson_id", lessonId, "user_id", userId);
        view.addProperty("note", str(note, "content"));
        view.addProperty("note_lasttime", note == null ? "" : str(note, "update_time"));
        for (String kind : new String[]{"ppt", "video", "word"})
            view.addProperty(kind, store.where("lesson_files", "course_id", str(lesson, "course_id"), "type", kind).size());
        view.addProperty("is_comment", store.first("comments", "lesson_id", lessonId, "user_id", userId) == null ? 0 : 1);
        JsonArray signs = new JsonArray();
        for (JsonObject sign : store.where("lesson_signs", "lesson_id", lessonId, "status", "1"))
            signs.add(obj("id", sign.get("user_id"), "headimg", str(store.get("users", str(sign, "user_id")), "headimg")));
        view.add("signlist", signs);
        view.addProperty("sign_count", signs.size());
        view.addProperty("amount", store.students(str(lesson, "class_id")).size());
        view.addProperty("test_count", papers(lesson, user).getAsJsonObject("data").get("test_count").getAsInt());
        view.addProperty("ask_count", store.where("lesson_asks", "lesson_id", lessonId, "is_answer", 0).size());
        view.add("classinfo", obj("grade", str(cls, "grade"), "subject", str(cls, "subject"), "name", str(cls, "name"), "term", str(view, "term")));
        view.add("teachers", teachers(lesson));
        JsonObject own = store.get("classes", str(user, "class_id"));
        boolean grouped = type.equals("1") && str(own, "pid").equals(str(lesson, "class_id"));
        view.add("mygroup", grouped ? obj("id", own.get("id"), "group_name", str(own, "gname")) : new JsonObject());
        JsonArray groups = new JsonArray();
        for (JsonObject g : store.where("classes", "pid", str(lesson, "class_id"))) groups.add(obj("id", g.get("id"), "group_name", str(g, "gname")));
        view.add("groups", groups);
        for (String field : new String[]{"announce", "rtmp", "teaching"}) view.addProperty(field, "");
        return view;
    }

    private JsonObject files(JsonObject lesson, JsonObject user, int sort) {
        JsonObject data = new JsonObject();
        List<JsonObject> files = store.where("lesson_files", "course_id", str(lesson, "course_id"));
        for (String kind : new String[]{"ppt", "video", "word", "audio", "images"}) {
            JsonArray list = new JsonArray();
            for (JsonObject f : files) {
                if (!str(f, "type").equals(kind)) continue;
                JsonObject row = f.deepCopy();
                row.addProperty("is_read", store.first("file_reads", "file_id", str(f, "id"), "user_id", str(user, "id")) == null ? 0 : 1);
                if (!row.has("images")) row.add("images", new JsonArray());
                list.add(row);
            }
            data.add(kind, list);
        }
        List<JsonObject> reads = new ArrayList<>();
        for (JsonObject student : store.students(str(lesson, "class_id"))) {
            JsonArray names = new JsonArray();
            for (JsonObject f : files)
                if (store.first("file_reads", "file_id", str(f, "id"), "user_id", str(student, "id")) != null) names.add(str(f, "name"));
            reads.add(obj("id", str(student, "id"), "name", str(student, "name"), "sex", str(student, "sex"), "headimg", str(student, "headimg"),
                    "score", files.isEmpty() ? 0 : Math.round(100f * names.size() / files.size()), "reads", names));
        }
        reads.sort(Comparator.comparing((JsonObject o) -> o.get("score").getAsInt()));
        if (sort != 1) java.util.Collections.reverse(reads);
        data.add("list", Store.GSON.toJsonTree(reads));
        return Req.ok(data);
    }

    /** The page (10) of messages before message_id ("" = the latest), oldest first, as LiveDataBeans. */
    private static JsonArray before(List<JsonObject> messages, String messageId) {
        int end = messages.size();
        for (int i = 0; i < messages.size(); i++) if (str(messages.get(i), "id").equals(messageId)) end = i;
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, end - Store.PAGE_SIZE); i < end; i++) page.add(bean(messages.get(i)));
        return page;
    }

    private static JsonObject bean(JsonObject row) {
        JsonObject bean = row.deepCopy();
        bean.addProperty("id", str(row, "id"));
        return bean;
    }

    private JsonObject papers(JsonObject lesson, JsonObject user) {
        boolean student = str(user, "usertype").equals("1");
        int amount = store.students(str(lesson, "class_id")).size(), running = 0;
        JsonArray list = new JsonArray();
        for (JsonObject paper : store.where("papers", "lesson_id", str(lesson, "id"))) {
            int status = paper.get("status").getAsInt();
            if (student && status == 0) continue;
            JsonObject mine = store.first("paper_answers", "paper_id", str(paper, "id"), "user_id", str(user, "id"));
            boolean handed = mine != null && str(mine, "is_sub").equals("1");
            if (status == 1 && !(student && handed)) running++;
            list.add(obj("id", paper.get("id"), "title", str(paper, "title"), "status", status, "is_sub", handed ? 1 : 0,
                    "score", mine == null ? 0 : mine.get("score").getAsInt(), "amount", amount,
                    "exam_count", store.where("paper_answers", "paper_id", str(paper, "id"), "is_sub", "1").size()));
        }
        return Req.ok(obj("list", list, "test_count", running));
    }

    private static String chosen(JsonObject answer, int index) {
        JsonArray answers = answer == null || !answer.has("answers") ? new JsonArray() : answer.getAsJsonArray("answers");
        return index < answers.size() ? answers.get(index).getAsString() : "";
    }

    /** A paper's questions: to answer (the user's draft) or to review (the user's answers, the right options, the rates). */
    private JsonArray paper(JsonObject paper, JsonObject user, boolean review) {
        boolean student = str(user, "usertype").equals("1");
        JsonObject mine = store.first("paper_answers", "paper_id", str(paper, "id"), "user_id", str(user, "id"));
        List<JsonObject> done = store.where("paper_answers", "paper_id", str(paper, "id"), "is_sub", "1");
        JsonArray questions = new JsonArray();
        int i = 0;
        for (JsonElement e : paper.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            String right = str(q, "write_answer"), choice = chosen(mine, i);
            String userChoose = choice.replace("|", "");
            if (!review && userChoose.equals("Z")) userChoose = "";
            if (review && userChoose.isEmpty()) userChoose = "Z";
            JsonArray answers = new JsonArray();
            for (JsonElement o : q.getAsJsonArray("answers")) {
                String c = str(o.getAsJsonObject(), "choice");
                int count = 0;
                for (JsonObject a : done) if (Arrays.asList(chosen(a, i).split("\\|")).contains(c)) count++;
                boolean correct = Arrays.asList(right.split("\\|")).contains(c);
                answers.add(obj("choice", c, "answer", str(o.getAsJsonObject(), "answer"), "choose_count", count, "is_choose", correct ? 1 : 0,
                        "is_write", review ? (correct ? 1 : 0) : (userChoose.contains(c) ? 1 : 0),
                        "rate", (done.isEmpty() ? 0 : Math.round(100f * count / done.size())) + "%"));
            }
            questions.add(obj("id", i + 1, "order", q.get("order"), "question", str(q, "question"), "type", q.get("type"),
                    "write_answer", student && !review ? "" : right, "user_choose", student ? userChoose : "", "answers", answers));
            i++;
        }
        return questions;
    }

    private JsonObject comments(JsonObject lesson) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.where("comments", "lesson_id", str(lesson, "id")))
            if (str(store.get("users", str(c, "user_id")), "usertype").equals("1")) rows.add(c);
        int all = store.students(str(lesson, "class_id")).size();
        int[] ticks = new int[6];
        float stars = 0;
        JsonArray shown = new JsonArray();
        for (JsonObject c : rows) {
            for (String id : str(c, "ct_ids").split(",")) if (id.matches("[1-6]")) ticks[Integer.parseInt(id) - 1]++;
            stars += Float.parseFloat(str(c, "score"));
            if (!str(c, "content").isEmpty()) shown.add(obj("id", c.get("id"), "other", str(c, "content"), "score", str(c, "score")));
        }
        JsonObject data = obj("all", all, "comment_count", rows.size(), "comment_rate", percent(rows.size(), all),
                "average_star", String.format(Locale.ROOT, "%.1f", rows.isEmpty() ? 0 : stars / rows.size()), "comments", shown);
        for (int i = 0; i < 6; i++) data.addProperty("avg" + (i + 1), percent(ticks[i], rows.size()));
        return Req.ok(data);
    }

    private static String percent(int part, int whole) {
        return (whole == 0 ? 0 : Math.round(100f * part / whole)) + "%";
    }

    /** An evaluation of the lesson by a user of the given type (1 student, 2 its teacher, 3 supervisor), once. */
    private JsonObject comment(Req r, String usertype, String... fields) {
        JsonObject user = r.user(), lesson = lesson(r);
        if (!str(user, "usertype").equals(usertype)) throw new Req.Fail(1, "无权评价");
        if (store.first("comments", "lesson_id", str(lesson, "id"), "user_id", str(user, "id")) != null) throw new Req.Fail(1, "您已评价");
        JsonObject row = obj("lesson_id", lesson.get("id"), "user_id", user.get("id"), "usertype", usertype);
        for (String field : fields) row.addProperty(field, r.get(field));
        row.addProperty("content", r.get("other"));
        row.addProperty("score", r.get("tscore").isEmpty() ? "0" : r.get("tscore"));
        store.insert("comments", row);
        return Req.ok("评价成功", null);
    }

    /** A message that came in on the socket in the room: stamped with its sender, time and room, and stored. */
    private void receive(JsonObject user, String room, JsonObject m) {
        String type = str(m, "type");
        for (String field : new String[]{"uid", "name", "headimg", "usertype"}) m.addProperty(field, str(user, field.equals("uid") ? "id" : field));
        if (str(m, "lesson_id").isEmpty() && room.startsWith("lesson:")) m.addProperty("lesson_id", room.substring(7));
        if (str(m, "room_id").isEmpty() && room.startsWith("room:")) m.addProperty("room_id", room.substring(5));
        String table = !str(m, "lesson_id").isEmpty() ? (CHAT.contains(type) ? "lesson_chats" : type.equals("ask") ? "lesson_asks" : null)
                : !str(m, "room_id").isEmpty() ? "room_messages" : null;
        if (table != null) {
            List<JsonObject> earlier = table.equals("lesson_chats") ? store.where(table, "lesson_id", str(m, "lesson_id"), "group_id", str(m, "group_id"))
                    : table.equals("room_messages") ? store.where(table, "room_id", str(m, "room_id")) : new ArrayList<>();
            String last = earlier.isEmpty() ? "" : str(earlier.get(earlier.size() - 1), "create_time");
            boolean recent = !last.isEmpty() && LocalDateTime.parse(last.replace(' ', 'T')).isAfter(LocalDateTime.now().minusMinutes(5));
            m.addProperty("time", recent ? "" : LocalDateTime.now().format(HOUR));
            if (type.equals("ask")) m.addProperty("is_answer", 0);
            JsonObject row = m.deepCopy();
            row.remove("id");
            m.addProperty("id", str(store.insert(table, row), "id"));
            if (table.equals("room_messages")) ChatArea.received(store, row);
        }
    }

    /** The room a message names by its lesson_id or room_id: "lesson:1", "room:5". */
    private static String roomOf(JsonObject m) {
        return !str(m, "lesson_id").isEmpty() ? "lesson:" + str(m, "lesson_id") : "room:" + str(m, "room_id");
    }

    /**
     * A teacher or supervisor who joins a lesson's room gets its teacher list. A teacher who joins a lesson not his own
     * is one of its teachers from then on; the whole room learns the new list.
     */
    private void joined(JsonObject user, String room, LiveSocket.Client client) {
        JsonObject lesson = room.startsWith("lesson:") ? store.get("lessons", room.substring(7)) : null;
        if (lesson == null || str(user, "usertype").equals("1")) return;
        boolean added = str(user, "usertype").equals("2") && !str(lesson, "teacher_id").equals(str(user, "id"))
                && store.first("lesson_teachers", "lesson_id", str(lesson, "id"), "user_id", str(user, "id")) == null;
        if (added) store.insert("lesson_teachers", obj("lesson_id", lesson.get("id"), "user_id", user.get("id")));
        JsonObject m = obj("type", "teachers", "lesson_id", str(lesson, "id"), "content", teachers(lesson).toString());
        if (added) socket.send(m);
        else client.write(m);
    }

    /** The chat socket: clients by room, one thread per client; the newest server replaces the one before. */
    static final class LiveSocket {
        private static LiveSocket current;
        private final ServerSocket server;
        private final LiveArea area;
        private final List<Client> clients = new CopyOnWriteArrayList<>();

        private LiveSocket(LiveArea area) throws IOException {
            this.area = area;
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(() -> {
                try {
                    while (true) new Client(server.accept()).start();
                } catch (IOException closed) {
                }
            }, "live-socket-accept");
            accept.setDaemon(true);
            accept.start();
        }

        static synchronized LiveSocket start(LiveArea area) throws IOException {
            if (current != null) current.close();
            current = new LiveSocket(area);
            System.setProperty("superhelperx.socket", "127.0.0.1:" + current.server.getLocalPort());
            return current;
        }

        void close() throws IOException {
            server.close();
            for (Client c : clients) c.socket.close();
        }

        /** Sends a message to everyone in the room its lesson_id or room_id names. */
        void send(JsonObject m) {
            String room = roomOf(m);
            for (Client c : clients) if (room.equals(c.room)) c.write(m);
        }

        final class Client extends Thread {
            final Socket socket;
            private final Writer out;
            private JsonObject user;
            private volatile String room = "";

            Client(Socket socket) throws IOException {
                this.socket = socket;
                out = new OutputStreamWriter(socket.getOutputStream(), UTF_8);
                setDaemon(true);
                clients.add(this);
            }

            synchronized void write(JsonObject m) {
                try {
                    out.write(m + "\n");
                    out.flush();
                } catch (IOException gone) {
                    clients.remove(this);
                }
            }

            @Override
            public void run() {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        JsonObject m = Store.GSON.fromJson(line, JsonObject.class);
                        String type = str(m, "type");
                        synchronized (area.store) {
                            if (type.equals("login")) {
                                user = area.store.userByToken(str(m, "content"));
                                if (user == null) break;
                                write(obj("type", "login", "uid", str(user, "id")));
                            } else if (user == null) {
                                break;
                            } else if (type.equals("join")) {
                                room = roomOf(m);
                                area.joined(user, room, this);
                            } else {
                                area.receive(user, room, m);
                                send(m);
                            }
                        }
                    }
                } catch (Exception e) {
                    System.err.println("Server stand-in socket: " + e);
                } finally {
                    clients.remove(this);
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
