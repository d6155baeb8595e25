/* Stand-in of MobPushNotifyMessage (com.mob.pushsdk) of the MobPush push service, which is not rebuilt: a notification and the extras the server gave it. */
package com.mob.pushsdk;

import java.util.HashMap;

public class MobPushNotifyMessage {
    private final HashMap<String, String> extrasMap;

    public MobPushNotifyMessage(HashMap<String, String> extrasMap) {
        this.extrasMap = extrasMap;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }
}
