/*
 * First step of changing the bound phone number: checks the entered number and asks the server to
 * send a verification code. On tap, getSendCode is given type "3" and the number, then executed.
 * On code 0 its callback opens BindingPhoneCompleteActivity, passing the number under the extra
 * "new_phone". The server's message is shown as a toast in every case.
 */
package com.peldera.easecampus.main.activity

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.api.GetSendCode
import com.peldera.easecampus.base.conn.bean.SendCodeBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast

/**
 * 验证手机号码
 */
class BindingPhoneActivity : AppV4Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_binding_phone)
        initView()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger { onBackPressed() }
        findViewById<TextView>(R.id.tv_title).text = "验证手机号"
        findViewById<TextView>(R.id.tv_next).clickWithTrigger {
            // An empty field stops here with a prompt, before the format check runs.
            if (findViewById<EditText>(R.id.et_new_phone).text.toString().isEmpty()) {
                UtilToast.show("请输入新手机号")
                return@clickWithTrigger
            }
            if (ConventionalUtils.isPhone(findViewById<EditText>(R.id.et_new_phone).text.toString())) {
                UtilToast.show("手机号格式有误")
                return@clickWithTrigger
            }
            // "3" is the type value this screen sends with the send-code request.
            getSendCode.type = "3"
            getSendCode.phone = findViewById<EditText>(R.id.et_new_phone).text.toString()
            getSendCode.execute()
        }
    }

    val getSendCode: GetSendCode = GetSendCode(object : AsyCallBack<SendCodeBean>() {
        override fun onSuccess(toast: String?, type: Int, t: SendCodeBean?) {
            when (t!!.code) {
                // The number is read from the field again when the reply arrives, so an edit made
                // while the request was running is what gets passed on.
                0 -> startVerifyActivity(BindingPhoneCompleteActivity::class.java, Intent().putExtra("new_phone", findViewById<EditText>(R.id.et_new_phone).text.toString()))
            }
            UtilToast.show(t.message)
        }
    })
}
