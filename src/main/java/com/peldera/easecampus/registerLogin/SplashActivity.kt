/*
 * Shows the splash screen and, on each resume, calls BaseApplication.initAppRoot with a 1000 ms
 * argument. When that succeeds, it opens the guide, the main screen or the login screen according
 * to the stored isFirst and userId values, and passes the push intent to MainActivity as JSON.
 * When it fails, a dialog that cannot be cancelled appears, and isRefuse keeps it from appearing
 * again until onStop clears the flag. Both onCreate and onNewIntent call getMobPush, which works
 * only while MainActivity exists and hands the first typed push entry to HomeFragment's callback.
 */
package com.peldera.easecampus.registerLogin

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.mob.MobSDK
import com.mob.pushsdk.MobPushUtils
import com.smarx.notchlib.NotchScreenManager
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.main.activity.MainActivity
import com.peldera.easecampus.main.fragment.HomeFragment
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.app.AppApplication
import com.yh.superhelperx.util.UtilApp
import com.yh.superhelperx.util.UtilPermissionManager
import org.json.JSONObject

class SplashActivity : AppV4Activity() {
    /**
     * Set by onFail so that repeated resumes do not stack dialogs; onStop clears it so the dialog
     * can show again after the screen is left and shown again.
     */
    var isRefuse = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        NotchScreenManager.getInstance().setDisplayInNotch(this)
        initView()
        // 获取推送信息
        getMobPush()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that getMobPush and onResume parse the new push payload
        // rather than the one from launch.
        this.intent = intent
        // 获取推送信息
        getMobPush()
    }

    override fun onResume() {
        super.onResume()
        BaseApplication.INSTANCE.initAppRoot(this, object : AppApplication.OnAppRootCallBack {
            override fun onSuccess() {
                // The policy grant is reported to MobSDK only after init succeeds.
                MobSDK.submitPolicyGrantResult(true, null)
                // An empty isFirst opens the guide; "1" opens MainActivity when a userId is saved
                // and OtherLoginActivity otherwise; any other value starts nothing, yet the splash
                // still finishes.
                when (BaseApplication.basePreferences.isFirst) {
                    "" -> startVerifyActivity(GuideActivity::class.java)
                    "1" -> {
                        if (BaseApplication.basePreferences.userId != "") {
                            startVerifyActivity(MainActivity::class.java,
                                Intent().putExtra("mobData", Gson().toJson(MobPushUtils.parseMainPluginPushIntent(intent)))
                            )
                        } else {
                            startVerifyActivity(OtherLoginActivity::class.java)
                        }
                    }
                }
                finish()
            }

            override fun onFail() {
                if (!isRefuse) {
                    AlertDialog.Builder(context)
                            .setCancelable(false)
                            .setTitle(UtilApp.appName())
                            .setMessage("请手动开启权限否则无法运行应用")
                            .setPositiveButton("退出应用") { _, _ -> BaseApplication.INSTANCE.appExit() }
                            .setNegativeButton("开启权限") { _, _ -> UtilPermissionManager.show() }
                            .show()
                }
                // Set even when the dialog was not shown, so only the first failure before onStop
                // brings it up.
                isRefuse = true
            }
        }, 1000L)
    }

    override fun onStop() {
        super.onStop()
        isRefuse = false
    }

    /**
     * The parsed push intent is turned into JSON by Gson and read back with JSONObject; Gson
     * writes a null result as the text "null", which is why that string is checked.
     */
    private fun getMobPush() {
        // 主页已打开时才处理推送数据
        if (BaseApplication.INSTANCE.hasActivity(MainActivity::class.java) &&
            Gson().toJson(MobPushUtils.parseMainPluginPushIntent(intent)) != null &&
            Gson().toJson(MobPushUtils.parseMainPluginPushIntent(intent)) != "null") {
            // Each element of the values array carries its payload in a nameValuePairs object.
            var jsonArray = JSONObject(Gson().toJson(MobPushUtils.parseMainPluginPushIntent(intent))).optJSONArray("values")
            for (i in 0 until jsonArray.length()) {
                val data = jsonArray.optJSONObject(i).optJSONObject("nameValuePairs")
                // Only the first entry with a non-empty type is delivered, and break ends the loop
                // after it.
                if (data.optString("type").isNotEmpty()) {
                    // Runs 500 ms later on the main looper, and the HomeFragment callback is
                    // looked up at that moment rather than now.
                    Handler(Looper.getMainLooper()).postDelayed({
                        (BaseApplication.INSTANCE.getAppCallBack(HomeFragment::class.java) as HomeFragment.DataCallBack).onOpenNotify(data.toString())
                    }, 500L)
                    break
                }
            }
        }
    }

    private fun initView() {

    }
}
