/*
 * Stand-in of MobPush (com.mob.pushsdk), the push service, which is not rebuilt: getRegistrationId hands the
 * registration id of this install (made once, kept in the app's SharedPreferences) to the callback on the main thread.
 * Once a receiver is added, the service fetches what the server sent to that id (<superhelperx.host>/api/mobpush/poll)
 * and shows it as a notification (notifications()); while the app has activities, the receivers get each one.
 * open(n) is the user's tap on a notification: to the receivers, or, with no activity left, the app's launcher
 * activity is started with the extras (MobPushUtils.EXTRA_PUSH).
 */
package com.mob.pushsdk;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

public class MobPush {

    private static final List<MobPushReceiver> receivers = new ArrayList<>();
    private static final List<MobPushNotifyMessage> notifications = new ArrayList<>();
    private static volatile Application app;
    private static int activities;
    private static Thread fetcher;

    public static void getRegistrationId(final MobPushCallback<String> callback) {
        final String registrationId = registrationId(ActivityThread.currentApplication());
        new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(registrationId));
    }

    private static synchronized String registrationId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("mobpush", Context.MODE_PRIVATE);
        String id = preferences.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    public static synchronized void addPushReceiver(MobPushReceiver receiver) {
        Application current = ActivityThread.currentApplication();
        if (app != current) {
            // A new run of the app: the service starts over with it.
            receivers.clear();
            notifications.clear();
            activities = 0;
            current.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle state) { activities++; }
                public void onActivityDestroyed(Activity a) { activities--; }
                public void onActivityStarted(Activity a) { }
                public void onActivityResumed(Activity a) { }
                public void onActivityPaused(Activity a) { }
                public void onActivityStopped(Activity a) { }
                public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            });
            app = current;
        }
        receivers.add(receiver);
        if (fetcher == null) {
            fetcher = new Thread(MobPush::fetch, "mobpush");
            fetcher.setDaemon(true);
            fetcher.start();
        }
    }

    /** The notifications shown and not yet opened, oldest first. */
    public static List<MobPushNotifyMessage> notifications() {
        return notifications;
    }

    /** The user taps the notification. */
    public static void open(MobPushNotifyMessage message) {
        notifications.remove(message);
        if (activities > 0) {
            for (MobPushReceiver receiver : receivers) receiver.onNotifyMessageOpenedReceive(app, message);
            return;
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        app.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(MobPushUtils.EXTRA_PUSH, new JSONObject(message.getExtrasMap()).toString()));
    }

    private static void fetch() {
        while (true) {
            try {
                Thread.sleep(200);
                Application from = app;
                String host = System.getProperty("superhelperx.host");
                if (host == null) continue;
                URLConnection connection = new URL(host + "/api/mobpush/poll?registration_id=" + registrationId(from)).openConnection();
                connection.setConnectTimeout(2000);
                connection.setReadTimeout(5000);
                JSONArray pushes;
                try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                    pushes = new JSONObject(in.next()).optJSONArray("data");
                }
                for (int i = 0; pushes != null && i < pushes.length(); i++) {
                    JSONObject extras = pushes.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    for (Iterator<String> names = extras.keys(); names.hasNext(); ) {
                        String name = names.next();
                        map.put(name, extras.getString(name));
                    }
                    MobPushNotifyMessage message = new MobPushNotifyMessage(map);
                    new Handler(Looper.getMainLooper()).post(() -> show(from, message));
                }
            } catch (Throwable e) {
                // No server to reach now: the next round tries again.
            }
        }
    }

    private static void show(Application from, MobPushNotifyMessage message) {
        if (from != app) return;
        // Only kept in notifications(), so nothing reaches the status bar, while MobPush posts a
        // system notification.
        notifications.add(message);
        // onCustomMessageReceive is never called here, while MobPush hands custom messages to it.
        if (activities > 0) for (MobPushReceiver receiver : receivers) receiver.onNotifyMessageReceive(app, message);
    }
}
