/*
 * Finishes registration by collecting an ID card number, a birthday and a sex, then sending them
 * through PostLoginRegister together with the profile fields from the launching intent and a push
 * registration id. The two sex toggles keep the `sex` field and both icons in step. The complete
 * button checks the inputs in order, asks MobPush for a registration id, and fills and executes
 * the request only inside that callback. On a response with code 0 the callback saves the token
 * and user fields to preferences, closes every activity and opens MainActivity. The server message
 * is toasted either way.
 */
package com.peldera.easecampus.registerLogin

import android.os.Bundle
import com.mob.pushsdk.MobPush
import com.mob.pushsdk.MobPushCallback
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.PostLoginRegister
import com.peldera.easecampus.base.conn.bean.LoginRegisterBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.utils.TimePickerUtil
import com.peldera.easecampus.main.activity.MainActivity
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast
import kotlinx.android.synthetic.main.activity_perfect_information.*
import java.util.Calendar

class PerfectInformationActivity : AppV4Activity() {
    /**
     * Holds the chosen sex, starting at 男; only the two toggle handlers change it, and it is sent
     * as it stands.
     */
    var sex = "男"
    /**
     * A single request object is reused, and its fields are assigned just before execute(), so
     * values from an earlier tap stay until they are overwritten.
     */
    val postLoginRegister = PostLoginRegister(object : AsyCallBack<LoginRegisterBean>() {
        override fun onSuccess(toast: String?, type: Int, t: LoginRegisterBean?) {
            // Only code 0 stores a session; any other code just shows the message.
            if (t!!.code == 0) {
                BaseApplication.basePreferences.token = t.token
                BaseApplication.basePreferences.userId = t.data!!.id
                BaseApplication.basePreferences.userType = t.data!!.usertype
                BaseApplication.basePreferences.userName = t.data!!.name
                BaseApplication.basePreferences.userPhone = t.data!!.phone
                // The head image path passes through ConventionalUtils.pathPrefix before it is
                // saved.
                BaseApplication.basePreferences.userHead = ConventionalUtils.pathPrefix(t.data!!.headimg)
                // Every open activity is closed before MainActivity starts, so the registration
                // screens are not left behind it.
                BaseApplication.INSTANCE.finishAllActivity()
                startVerifyActivity(MainActivity::class.java)
            }
            // Shown for success and failure codes alike.
            UtilToast.show(t.message)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_perfect_information)
        initView()
    }

    private fun initView() {
        re_back.clickWithTrigger { onBackPressed() }
        tv_title.text = "完善信息"

        tv_birth.clickWithTrigger {
            // Limits the choice to the range from 1900-01-01 up to the current date read from
            // Calendar; tv_birth is handed to the picker, and its text is what the submit check
            // reads and sends.
            TimePickerUtil.openTimePicker(context, tv_birth, arrayListOf(1900, 1, 1), arrayListOf(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)))
        }
        ll_male.clickWithTrigger {
            // Acts only when the other sex is selected, so tapping the current choice does
            // nothing; icon_89 marks the chosen option and icon_88 the other.
            if (sex == "女") {
                img_male.setImageResource(R.mipmap.icon_89)
                img_female.setImageResource(R.mipmap.icon_88)
                sex = "男"
            }
        }
        ll_female.clickWithTrigger {
            if (sex == "男") {
                img_male.setImageResource(R.mipmap.icon_88)
                img_female.setImageResource(R.mipmap.icon_89)
                sex = "女"
            }
        }

        tv_complete.clickWithTrigger {
            when {
                // The checks run in order and stop at the first failure: an empty ID, then an ID
                // that fails validate_effective, then an empty birthday.
                et_idcard.text.toString().isEmpty() -> UtilToast.show("请输入身份证号")
                !ConventionalUtils.validate_effective(et_idcard.text.toString()) -> UtilToast.show("身份证号格式有误")
                tv_birth.text.toString().isEmpty() -> UtilToast.show("请选择生日")
                else -> {
                    // The request is built inside this callback because it needs the push
                    // registration id `it`, so nothing is sent until MobPush answers.
                    MobPush.getRegistrationId(MobPushCallback<String> {
                        postLoginRegister.phone = intent.getStringExtra("phone")
                        postLoginRegister.name = intent.getStringExtra("name")
                        postLoginRegister.school = intent.getStringExtra("school")
                        postLoginRegister.faculty = intent.getStringExtra("faculty")
                        postLoginRegister.grade = intent.getStringExtra("grade")
                        postLoginRegister.subject = intent.getStringExtra("subject")
                        postLoginRegister.class_id = intent.getStringExtra("class_id")
                        postLoginRegister.phone = intent.getStringExtra("phone")
                        postLoginRegister.idcard = et_idcard.text.toString()
                        postLoginRegister.birth = tv_birth.text.toString()
                        postLoginRegister.sex = sex
                        postLoginRegister.registration_id = it
                        postLoginRegister.execute()
                    })
                }
            }

        }
    }
}
