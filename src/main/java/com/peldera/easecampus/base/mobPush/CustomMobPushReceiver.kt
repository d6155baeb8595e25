/*
 * Receives push callbacks and forwards notification extras to the home screen. Arrival and open
 * events are each posted to the main thread, where the callback registered for HomeFragment is
 * looked up and handed the message's extras map serialized to JSON. If no such callback is
 * registered, the event is dropped. Custom messages are only logged, and alias and tag results are
 * ignored.
 */
package com.peldera.easecampus.base.mobPush

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.gson.Gson
import com.mob.pushsdk.MobPushCustomMessage
import com.mob.pushsdk.MobPushNotifyMessage
import com.mob.pushsdk.MobPushReceiver
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.main.fragment.HomeFragment

class CustomMobPushReceiver : MobPushReceiver {
    override fun onNotifyMessageReceive(context: Context?, message: MobPushNotifyMessage?) {
        // The work is posted to the main looper so that the registered callback runs on the UI
        // thread.
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                // Nothing to update while no HomeFragment callback is registered.
                var appCallBack =
                    BaseApplication.getAppCallBack(HomeFragment::class.java) as? HomeFragment.DataCallBack ?: return
                appCallBack.onReceivePush(Gson().toJson(message!!.extrasMap))
            }
        })
    }

    override fun onNotifyMessageOpenedReceive(context: Context?, message: MobPushNotifyMessage?) {
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                var appCallBack =
                    BaseApplication.getAppCallBack(HomeFragment::class.java) as? HomeFragment.DataCallBack ?: return
                // Same lookup as on arrival, but this reports that the user opened the
                // notification.
                appCallBack.onOpenNotify(Gson().toJson(message!!.extrasMap))

            }
        })

    }

    override fun onCustomMessageReceive(context: Context?, message: MobPushCustomMessage?) {
        Log.e("--main--", "收到自定义消息")
    }

    override fun onAliasCallback(
        context: Context?,
        alias: String?,
        operation: Int,
        errorCode: Int
    ) {
    }

    override fun onTagsCallback(
        context: Context?,
        tags: Array<out String>?,
        operation: Int,
        errorCode: Int
    ) {
    }


}
