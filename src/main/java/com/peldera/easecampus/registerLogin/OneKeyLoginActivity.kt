/*
 * Shows a login choice screen with a phone number partly masked by ConventionalUtils.passString.
 * The one-key button leads to student registration, and the other button opens the alternative
 * login screen.
 */
package com.peldera.easecampus.registerLogin

import android.os.Bundle
import android.widget.TextView

import com.peldera.easecampus.R
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.yh.superhelperx.Activity.AppActivity

class OneKeyLoginActivity : AppActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_one_key_login)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_phoneNumber).text = ConventionalUtils.passString("13000000000", 4, 4)
        // This button opens registration rather than logging in directly.
        findViewById<TextView>(R.id.tv_onekey_login).clickWithTrigger {
            startVerifyActivity(StudentRegistrationActivity::class.java)
        }
        findViewById<TextView>(R.id.tv_other_login).clickWithTrigger {
            startVerifyActivity(OtherLoginActivity::class.java)
        }
    }

    private fun initData() {
    }
}
