/*
 * Stand-in for MobSDK (com.mob), the push service's SDK, which is not rebuilt: the privacy-policy
 * answer it takes has nowhere to go here.
 */
package com.mob;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
