/* Stand-in of MobPushCustomMessage (com.mob.pushsdk) of the MobPush push service, which is not rebuilt: no custom messages are sent here. */
package com.mob.pushsdk;

public class MobPushCustomMessage {
}
