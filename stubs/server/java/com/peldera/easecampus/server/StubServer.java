// Stand-in of the app's server: a small HTTP server on 127.0.0.1 answering the app's /api/ paths from an in-memory Store.
package com.peldera.easecampus.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * {@code StubServer s = StubServer.start();} (random port; sets the system property superhelperx.host to {@link #url()}),
 * {@link #store()}, {@link #lastCode(String)}, {@link #stop()}. {@code main [port]} runs it on a fixed port (default 8080).
 */
public final class StubServer {

    /** An area of the API: loads its seed file into the store and registers its routes. */
    public interface Area {
        void install(StubServer server);
    }

    /** Answers one path; throw {@link Req.Fail} for a non-zero code. */
    public interface Handler {
        JsonObject handle(Req req) throws Exception;
    }

    /** Every area, one line each. A new area: a class implementing Area whose install() loads its seed file from
     *  stubs/server/data (store().load("x.json")) and calls route(...) per path, plus its line here. */
    private static final HeartArea HEART = new HeartArea();
    private static final Area[] AREAS = {
            new CommonArea(),
            new LoginArea(),
            new RecruitArea(),
            new IndexArea(),
            new NewsArea(HEART),
            new ScheduleArea(),
            new MineArea(),
            HEART,
            new ChatArea(),
            new LiveArea(),
            new PushArea(),
    };

    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4c+YMAATMAmU5mmUsAAAAAElFTkSuQmCC");

    private final HttpServer http;
    private final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final File uploads = Files.createTempDirectory("stub-uploads").toFile();
    private final AtomicInteger uploadCount = new AtomicInteger();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        for (Area area : AREAS) area.install(this);
    }

    public static StubServer start() throws IOException {
        return start(0);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        System.setProperty("superhelperx.host", server.url());
        return server;
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in at " + server.url());
        Thread.currentThread().join();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /** The last SMS code sent to the phone (as printed on the console), or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    /** Registers a handler for a path under /api/, e.g. "login/login". */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Keeps the answers to a path back (and the requests behind them) until the returned latch is counted down. */
    public CountDownLatch hold(String path) {
        return hold(path, r -> true);
    }

    /** Keeps back the answers to the requests of a path that match, as {@link #hold(String)}. */
    public CountDownLatch hold(String path, Predicate<Req> which) {
        CountDownLatch release = new CountDownLatch(1);
        Handler handler = handler(path);
        route(path, r -> {
            if (which.test(r)) release.await();
            return handler.handle(r);
        });
        return release;
    }

    /** The handler registered for a path under /api/ (to wrap it in a test), or null. */
    public Handler handler(String path) {
        return routes.get(path);
    }

    /** The local file behind a relative path like "uploads/3.png" (served at /uploads/3.png). */
    public File file(String relativePath) {
        return new File(uploads, relativePath.replaceFirst("^/?uploads/", ""));
    }

    /** Saves an upload; returns its relative path, e.g. "uploads/3.png". */
    String save(String fileName, byte[] bytes) throws IOException {
        String ext = fileName.matches(".*\\.[A-Za-z0-9]{1,5}") ? fileName.substring(fileName.lastIndexOf('.')) : "";
        String path = "uploads/" + uploadCount.incrementAndGet() + ext;
        Files.write(file(path).toPath(), bytes);
        return path;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/uploads/")) {
                download(ex, path.substring(1));
                return;
            }
            Handler handler = path.startsWith("/api/") ? routes.get(path.substring(5)) : null;
            if (handler == null) {
                System.err.println("Server stand-in: no route for " + path);
                send(ex, 404, "text/plain; charset=utf-8", ("no route for " + path).getBytes(UTF_8));
                return;
            }
            Req req = new Req(this, ex);
            JsonObject answer;
            synchronized (store) {
                try {
                    answer = req.badToken() ? Req.fail(6, "登录已失效，请重新登录") : handler.handle(req);
                } catch (Req.Fail fail) {
                    answer = Req.fail(fail.code, fail.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(UTF_8));
        } catch (Exception e) {
            System.err.println("Server stand-in: " + path + " failed: " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
        }
    }

    /** Serves a saved file; seed images that were never uploaded get a 1x1 placeholder. */
    private void download(HttpExchange ex, String path) throws IOException {
        File file = file(path);
        if (!path.contains("..") && file.isFile()) {
            send(ex, 200, type(path), Files.readAllBytes(file.toPath()));
        } else if (path.matches("(?i).*\\.(png|jpe?g|gif)")) {
            send(ex, 200, "image/png", PLACEHOLDER_PNG);
        } else {
            send(ex, 404, "text/plain", ("no file " + path).getBytes(UTF_8));
        }
    }

    private static String type(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.matches(".*\\.jpe?g") ? "image/jpeg" : p.endsWith(".mp4") ? "video/mp4"
                : p.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
