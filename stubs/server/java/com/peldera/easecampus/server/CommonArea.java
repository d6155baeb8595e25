// Stand-in of the app's server: common/* (registration form lists, SMS codes, help texts, app version, config); seed common.json.
package com.peldera.easecampus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static com.peldera.easecampus.server.Store.obj;
import static com.peldera.easecampus.server.Store.str;

/**
 * The registration form chains: get_faculty and get_grade (no parameters) → get_subject (faculty) → get_classes (faculty,
 * grade, subject: [{id, name}]) → get_gname (faculty, grade, subject, classname: the class's groups [{gname, id}], often
 * empty). get_text takes text_id (the help screen's "type"). get_version answers the "versions" row 1: a test offers an
 * update with {@code store().get("versions", 1).addProperty("code", "2")}; its linkurl is an absolute link to an APK file
 * the server serves.
 */
final class CommonArea implements StubServer.Area {

    @Override
    public void install(StubServer server) {
        Store store = server.store();
        store.load("common.json");
        try {
            File apk = server.file(str(store.get("versions", 1), "linkurl"));
            apk.getParentFile().mkdirs();
            byte[] bytes = new byte[256 * 1024];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
            Files.write(apk.toPath(), bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.route("common/get_faculty", r -> Req.ok(names(store.all("faculties"), "name")));
        server.route("common/get_grade", r -> Req.ok(names(store.all("grades"), "name")));
        server.route("common/get_subject", r -> Req.ok(names(store.where("subjects", "faculty", r.get("faculty")), "name")));
        server.route("common/get_classes", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : store.where("classes", "pid", 0, "faculty", r.get("faculty"), "grade", r.get("grade"), "subject", r.get("subject")))
                list.add(obj("id", c.get("id"), "name", str(c, "name")));
            return Req.ok(list);
        });
        server.route("common/get_gname", r -> {
            JsonObject c = store.first("classes", "pid", 0, "faculty", r.get("faculty"), "grade", r.get("grade"), "subject", r.get("subject"), "name", r.get("classname"));
            JsonArray list = new JsonArray();
            if (c != null) for (JsonObject g : store.where("classes", "pid", str(c, "id"))) list.add(obj("gname", str(g, "gname"), "id", g.get("id")));
            return Req.ok(list);
        });
        server.route("common/send_code", r -> {
            Req.phone(r.get("phone"));
            store.sendCode(r.get("phone"));
            return Req.ok("验证码已发送", null);
        });
        server.route("common/get_text", r -> {
            JsonObject text = store.get("texts", r.get("text_id").isEmpty() ? r.get("type") : r.get("text_id"));
            if (text == null) throw new Req.Fail(1, "内容不存在");
            return Req.ok(str(text, "content"));
        });
        server.route("common/get_version", r -> {
            JsonObject version = store.get("versions", 1).deepCopy();
            if (!str(version, "linkurl").startsWith("http")) version.addProperty("linkurl", r.base() + "/" + str(version, "linkurl"));
            return Req.ok(version);
        });
        server.route("common/get_config", r -> {
            JsonObject config = store.first("configs", "name", r.get("name"));
            if (config == null) throw new Req.Fail(1, "配置不存在");
            return Req.ok(str(config, "value"));
        });
    }

    private static JsonArray names(List<JsonObject> rows, String field) {
        JsonArray names = new JsonArray();
        for (JsonObject row : rows) names.add(str(row, field));
        return names;
    }
}
