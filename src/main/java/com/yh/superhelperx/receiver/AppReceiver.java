/*
 * Base receiver whose action string is the fully qualified name of the concrete subclass, so each
 * subclass gets its own action.
 */
package com.yh.superhelperx.receiver;

import android.content.BroadcastReceiver;

/**
 * 广播接收基类：以自己的类名为广播动作
 */
public abstract class AppReceiver extends BroadcastReceiver {

    public String createAction() {
        return getClass().getName();
    }
}
