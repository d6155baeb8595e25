package com.peldera.easecampus;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonObject;
import com.peldera.easecampus.server.Store;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Another user's chat client in a room of the socket (a lesson's or a chat room's), speaking its JSON lines. */
public final class SocketPeer {
    private final List<JsonObject> got = new CopyOnWriteArrayList<>();
    private final Writer out;

    /** Logs in as the user of the phone and joins the room named by roomKey ("lesson_id" or "room_id"). */
    public SocketPeer(Store store, String phone, String roomKey, String room) throws Exception {
        String[] address = System.getProperty("superhelperx.socket").split(":");
        Socket socket = new Socket(address[0], Integer.parseInt(address[1]));
        out = new OutputStreamWriter(socket.getOutputStream(), UTF_8);
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) got.add(Store.GSON.fromJson(line, JsonObject.class));
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        send(Store.obj("type", "login", "content", store.login(store.userByPhone(phone))));
        send(Store.obj("type", "join", roomKey, room));
        send(Store.obj("type", "ping", roomKey, room));
        AppHost.waitFor(() -> find("ping") != null);
    }

    public void send(JsonObject message) throws Exception {
        out.write(message + "\n");
        out.flush();
    }

    /** The first message received of this type or with this content, else null. */
    public JsonObject find(String typeOrContent) {
        for (JsonObject m : got) if (Store.str(m, "type").equals(typeOrContent) || Store.str(m, "content").equals(typeOrContent)) return m;
        return null;
    }
}
