/*
 * Signs a user in with a phone number and an SMS code. The get-code button checks the number on
 * the device and asks the server to send a code. The login button first asks MobPush for the
 * registration id; only in that callback does it fill in and send the login request with the
 * phone, the code and the id. On code 0 the reply is saved to the shared preferences, every open
 * screen is finished and MainActivity starts. On code 2 registration opens with the typed phone.
 */
package com.peldera.easecampus.registerLogin

import android.content.Intent
import android.os.Bundle
import com.mob.pushsdk.MobPush
import com.mob.pushsdk.MobPushCallback
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.Constant
import com.peldera.easecampus.base.conn.api.GetSendCode
import com.peldera.easecampus.base.conn.api.PostLoginLogin
import com.peldera.easecampus.base.conn.bean.LoginLoginBean
import com.peldera.easecampus.base.conn.bean.SendCodeBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.activity.MainActivity
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast
import kotlinx.android.synthetic.main.activity_other_login.*

/**
 * 手机号验证码登录：未注册的手机号转到学生注册
 */
class OtherLoginActivity : AppV4Activity() {
    // Whatever the send result, only the server's message is shown.
    val getSendCode = GetSendCode(object : AsyCallBack<SendCodeBean>() {
        override fun onSuccess(toast: String?, type: Int, t: SendCodeBean?) {
            UtilToast.show(t!!.message)
        }
    })

    val postLoginLogin: PostLoginLogin = PostLoginLogin(object : AsyCallBack<LoginLoginBean>() {
        override fun onSuccess(toast: String?, type: Int, t: LoginLoginBean) {
            when (t.code) {
                0 -> {
                    // All user fields are saved before the other screens close, so MainActivity
                    // starts with them already in place.
                    BaseApplication.basePreferences.token = t.token
                    BaseApplication.basePreferences.userId = t.data!!.id
                    BaseApplication.basePreferences.userType = t.data.usertype
                    BaseApplication.basePreferences.userName = t.data.name
                    BaseApplication.basePreferences.userPhone = t.data.phone
                    // The head image is stored as ConventionalUtils.pathPrefix returns it, not as
                    // the raw server value.
                    BaseApplication.basePreferences.userHead = ConventionalUtils.pathPrefix(t.data.headimg)
                    // Every tracked screen is finished before MainActivity is started, so the new
                    // screen is left with no login pages behind it.
                    BaseApplication.INSTANCE.finishAllActivity()
                    startVerifyActivity(MainActivity::class.java)
                }
                // The phone is not registered: registration starts with it.
                2 -> startVerifyActivity(StudentRegistrationActivity::class.java, Intent().putExtra("phone", et_phone.text.toString()))
            }
            // Runs after either branch and for any other code, so a failed login shows only the
            // server's message.
            UtilToast.show(t.message)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_login)
        initView()
    }

    private fun initView() {
        tv_get_code.clickWithTrigger {
            when {
                et_phone.text.toString().isEmpty() -> UtilToast.show("请输入手机号")
                ConventionalUtils.isPhone(et_phone.text.toString()) -> UtilToast.show("手机号格式有误")
                else -> {
                    getSendCode.type = "1"
                    getSendCode.phone = et_phone.text.toString()
                    // The phone is read from the field at send time; the code field is not touched
                    // here.
                    getSendCode.execute()
                }
            }
        }
        // Phone and code are checked by the server, whose message is shown.
        tv_login.clickWithTrigger {
            // The login is sent only once the registration id arrives. Phone and code are read at
            // that moment, not at the tap.
            MobPush.getRegistrationId(MobPushCallback<String> {
                postLoginLogin.phone = et_phone.text.toString()
                postLoginLogin.msg_code = et_code.text.toString()
                postLoginLogin.registration_id = it
                postLoginLogin.execute()
            })
        }
        tv_agreement.clickWithTrigger {
            // Both terms pages open WebFormatActivity and are told apart only by title and by type
            // "1" or "2".
            startVerifyActivity(WebFormatActivity::class.java, Intent().putExtra("title", Constant.USERAGREEMENT).putExtra("type", "1"))
        }
        tv_privacy.clickWithTrigger {
            startVerifyActivity(WebFormatActivity::class.java, Intent().putExtra("title", Constant.PRIVACYPOLICY).putExtra("type", "2"))
        }
    }
}
