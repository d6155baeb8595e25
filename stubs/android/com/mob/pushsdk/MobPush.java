/*
 * Stand-in of MobPush (com.mob.pushsdk), the push service, which is not rebuilt: getRegistrationId hands the
 * registration id of this install (made once, kept in the app's SharedPreferences) to the callback on the main thread.
 */
package com.mob.pushsdk;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class MobPush {

    public static void getRegistrationId(final MobPushCallback<String> callback) {
        SharedPreferences preferences = ActivityThread.currentApplication().getSharedPreferences("mobpush", Context.MODE_PRIVATE);
        String id = preferences.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("registration_id", id).apply();
        }
        final String registrationId = id;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(registrationId));
    }
}
