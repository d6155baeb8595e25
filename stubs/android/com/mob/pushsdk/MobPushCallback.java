/* Stand-in of MobPushCallback (com.mob.pushsdk) of the MobPush push service, which is not rebuilt. */
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T data);
}
