/*
 * Stand-in for MobPushUtils (com.mob.pushsdk) of the push service, which is not rebuilt: reads the
 * push that opened the app from the launch intent.
 */
package com.mob.pushsdk;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobPushUtils {

    /** Extra of the launch intent that holds the push's extras as a JSON object. */
    public static final String EXTRA_PUSH = "mobpush_extras";

    /** The push's extras as an array of one object, or null when the intent carries no push. */
    public static JSONArray parseMainPluginPushIntent(Intent intent) {
        String extras = intent == null ? null : intent.getStringExtra(EXTRA_PUSH);
        if (extras == null) return null;
        try {
            return new JSONArray().put(new JSONObject(extras));
        } catch (JSONException e) {
            return null;
        }
    }
}
