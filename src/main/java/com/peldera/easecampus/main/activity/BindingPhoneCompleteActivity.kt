/*
 * Second step of changing the bound phone number: takes the code the user typed and submits it
 * with the stored user id and the new number. The number comes from the "new_phone" extra that
 * BindingPhoneActivity sets. If the request returns code 0, the stored user id is blanked, every
 * activity is finished and the login screen opens. The server's message is toasted in every case.
 */
package com.peldera.easecampus.main.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.PostUserRephone
import com.peldera.easecampus.base.conn.bean.UserRephoneBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.registerLogin.OtherLoginActivity
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast

/**
 * 填写验证码页面
 */
class BindingPhoneCompleteActivity : AppV4Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_binding_phone_complete)
        initView()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger { onBackPressed() }
        findViewById<TextView>(R.id.tv_title).text = "填写验证码"
        findViewById<TextView>(R.id.tv_change_binding).clickWithTrigger {

            // Only an empty code is rejected here; any other input goes to the server unchanged.
            if (findViewById<EditText>(R.id.et_new_code).text.toString().isEmpty()) {
                UtilToast.show("请输入验证码")
                return@clickWithTrigger
            }

            postUserRephone.id = BaseApplication.basePreferences.userId
            // getStringExtra returns null if the launching intent did not carry "new_phone".
            postUserRephone.phone = intent.getStringExtra("new_phone")
            postUserRephone.msg_code = findViewById<EditText>(R.id.et_new_code).text.toString()
            postUserRephone.execute()
        }
    }

    //更换手机号码
    val postUserRephone: PostUserRephone = PostUserRephone(object : AsyCallBack<UserRephoneBean>() {
        override fun onSuccess(toast: String?, type: Int, t: UserRephoneBean?) {
            when (t!!.code) {
                0 -> {
                    // After the number changes, the session is dropped, so the user must log in
                    // again from OtherLoginActivity.
                    BaseApplication.basePreferences.userId = ""
                    BaseApplication.INSTANCE.finishAllActivity()
                    startVerifyActivity(OtherLoginActivity::class.java)
                }
            }
            UtilToast.show(t.message)
        }
    })
}
