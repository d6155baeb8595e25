// Stand-in of the app's server: one request (query, form or multipart parameters, uploads, caller) and the answer envelope.
package com.peldera.easecampus.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class Req {

    /** A non-zero answer code with its message, thrown by handlers. */
    public static final class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final String method, host;
    /** Query and form parameters (a repeated name keeps its last value). */
    public final Map<String, String> params = new HashMap<>();
    /** Uploaded files by part name, as relative paths like "uploads/3.png". */
    public final Map<String, List<String>> files = new HashMap<>();
    /** The bearer token, or null when the request has no Authorization header. */
    public final String token;
    private final StubServer server;

    Req(StubServer server, HttpExchange ex) throws IOException {
        this.server = server;
        method = ex.getRequestMethod();
        host = ex.getRequestHeaders().getFirst("Host");
        form(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        else form(new String(body, UTF_8));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        token = auth == null ? null : auth.replaceFirst("^Bearer", "").trim();
    }

    public Store store() {
        return server.store();
    }

    /** The parameter, "" when absent. */
    public String get(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    public int num(String name, int otherwise) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The "page" parameter, from 1. */
    public int page() {
        return Math.max(1, num("page", 1));
    }

    /** The first file uploaded under the name, or null. */
    public String file(String name) {
        List<String> list = files(name);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<String> files(String name) {
        List<String> list = files.get(name);
        return list == null ? new ArrayList<>() : list;
    }

    /** "http://host:port" as the app reached the server, for absolute links. */
    public String base() {
        return "http://" + host;
    }

    /** The calling user: by token, or (no token sent) by the "id" parameter; else fails with code 6. */
    public JsonObject user() {
        JsonObject user = store().userByToken(token);
        if (user == null && !hasToken()) user = store().get("users", get("id"));
        if (user == null) throw new Fail(6, "请先登录");
        return user;
    }

    private boolean hasToken() {
        return token != null && !token.isEmpty() && !token.equals("null");
    }

    /** A token was sent but is unknown (logged out, or replaced by a newer login): the answer is code 6. */
    boolean badToken() {
        return hasToken() && store().userByToken(token) == null;
    }

    /** Fails with code 1 unless the phone number is 11 digits starting with 1. */
    public static void phone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号");
    }

    public static JsonObject ok(Object data) {
        return ok("请求成功", data);
    }

    /** code 0 with message and data (data left out when null). */
    public static JsonObject ok(String message, Object data) {
        JsonObject answer = fail(0, message);
        if (data != null) answer.add("data", data instanceof JsonElement ? (JsonElement) data : Store.GSON.toJsonTree(data));
        answer.addProperty("error", false);
        answer.addProperty("success", true);
        return answer;
    }

    public static JsonObject fail(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.addProperty("error", true);
        answer.addProperty("success", false);
        return answer;
    }

    private void form(String query) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private void multipart(byte[] body, String boundary) throws IOException {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(ISO_8859_1);
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int at = indexOf(all, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(all, delimiter, start);
            int headEnd = indexOf(all, "\r\n\r\n".getBytes(ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(all, start, headEnd - start, UTF_8);
            Matcher name = NAME.matcher(head), fileName = FILE_NAME.matcher(head);
            byte[] data = Arrays.copyOfRange(all, headEnd + 4, next);
            if (!name.find()) {
                at = next;
                continue;
            }
            if (fileName.find()) {
                String key = name.group(1);
                if (!files.containsKey(key)) files.put(key, new ArrayList<String>());
                files.get(key).add(server.save(fileName.group(1), data));
            } else {
                params.put(name.group(1), new String(data, UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
