/*
 * Settings screen that shows the app cache size, opens the emergency-contact and about pages, and
 * offers cache clearing and logout, each behind a centred confirmation dialog. onCreate lays out
 * the screen and initView wires every click. Confirming logout fills the postLoginLogout request
 * with the stored user id and runs it. Its callback, on code 0, blanks the stored id, clears the
 * cache, finishes all activities and opens the login screen.
 */
package com.peldera.easecampus.main.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.PostLoginLogout
import com.peldera.easecampus.base.conn.bean.LoginLogoutBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.FullScreenDialog
import com.peldera.easecampus.registerLogin.OtherLoginActivity
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import com.yh.superhelperx.util.UtilData
import com.yh.superhelperx.util.UtilToast

/**
 * 设置
 */
class AppSettingsActivity : AppV4Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_settings)
        initView()
        initData()
    }

    private fun initView() {
        // clickWithTrigger is used for every tap here, including both dialog buttons.
        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger { onBackPressed() }
        findViewById<TextView>(R.id.tv_title).text = "设置"
        //获取缓存
        findViewById<TextView>(R.id.tv_app_cache).text = UtilData.getTotalCacheSize()
        //清除缓存
        findViewById<LinearLayout>(R.id.ll_cache).clickWithTrigger { clearCacheDialog() }
        //应急联系人
        findViewById<LinearLayout>(R.id.ll_emergency_contact).clickWithTrigger { startVerifyActivity(EmergencyContactActivity::class.java) }
        //关于我们
        findViewById<LinearLayout>(R.id.ll_about_us).clickWithTrigger { startVerifyActivity(AboutUsActivity::class.java) }
        //退出登录
        findViewById<TextView>(R.id.tv_logout).clickWithTrigger { logoutDialog() }
    }

    //清除缓存弹框
    private fun clearCacheDialog() {
        // Both dialogs follow the same steps: inflate the layout, pass it through the
        // screen-scaling helper, size it to wrap its content and centre it. tv_left only
        // dismisses; tv_right confirms.
        val dialog = FullScreenDialog(context)
        val viewGroup = View.inflate(context, R.layout.dialog_clear_cache, null) as ViewGroup
        dialog.setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup(viewGroup))
        dialog.setWH(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setDialogGravity(Gravity.CENTER)

        viewGroup.findViewById<TextView>(R.id.tv_left).clickWithTrigger { dialog.dismiss() }
        viewGroup.findViewById<TextView>(R.id.tv_right).clickWithTrigger {
            dialog.dismiss()
            // Any exception from clearing is swallowed, so the success toast and the reset label
            // below are shown whatever happens.
            try {
                UtilData.clearAllCache()
            } catch (e: Exception) {
            }
            UtilToast.show("清除成功")
            // The label is set to a fixed "0K" rather than measuring the cache again.
            findViewById<TextView>(R.id.tv_app_cache).text = "0K"
        }

        dialog.show()
    }


    private fun initData() {
    }

    /**
     * Built when the activity is constructed, so logoutDialog can reuse the same request each
     * time. Code 0 means logout succeeded; any other code only shows the server's message.
     */
    val postLoginLogout: PostLoginLogout = PostLoginLogout(object : AsyCallBack<LoginLogoutBean>() {
        override fun onSuccess(toast: String?, type: Int, t: LoginLogoutBean?) {
            when (t!!.code) {
                0 -> {
                    // Blanking the stored id before finishAllActivity means no screen relaunched
                    // afterwards sees the old user.
                    BaseApplication.basePreferences.userId = ""
                    try {
                        UtilData.clearAllCache()
                    } catch (e: Exception) {
                    }
                    BaseApplication.INSTANCE.finishAllActivity()
                    startVerifyActivity(OtherLoginActivity::class.java)
                }
                else -> UtilToast.show(t.message)
            }
        }
    })

    //退出登陆弹窗
    private fun logoutDialog() {
        val dialog = FullScreenDialog(context)
        val viewGroup = View.inflate(context, R.layout.dialog_log_out, null) as ViewGroup
        dialog.setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup(viewGroup))
        dialog.setWH(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setDialogGravity(Gravity.CENTER)

        viewGroup.findViewById<TextView>(R.id.tv_left).clickWithTrigger { dialog.dismiss() }
        viewGroup.findViewById<TextView>(R.id.tv_right).clickWithTrigger {
            dialog.dismiss()
            // The id is read at tap time, so it is whatever the preferences hold when logout is
            // confirmed.
            postLoginLogout.id = BaseApplication.basePreferences.userId
            postLoginLogout.execute()
        }

        dialog.show()
    }
}
