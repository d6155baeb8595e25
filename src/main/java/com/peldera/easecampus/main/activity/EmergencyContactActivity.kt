/*
 * Shows and edits the signed-in user's emergency contact. On create it wires the back and save
 * buttons, then loads the stored contact through the GetUserEmergency request and fills the three
 * text fields from the reply. Saving validates the fields, copies them into the PostUserEmergency
 * request and runs it. Both requests are fields, so their callbacks exist before onCreate and only
 * touch views once a reply arrives.
 */
package com.peldera.easecampus.main.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetUserEmergency
import com.peldera.easecampus.base.conn.api.PostUserEmergency
import com.peldera.easecampus.base.conn.bean.UserEmergencyBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast

class EmergencyContactActivity : AppV4Activity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emergency_contact)
        initView()
        initData()
    }

    /**
     * Request object for loading. Its callback assumes a non-null reply and data, and fills the
     * fields only when code is 0, so any other code leaves them as they are.
     */
    val getUserEmergency = GetUserEmergency(object : AsyCallBack<UserEmergencyBean>(){
        override fun onSuccess(toast: String?, type: Int, t: UserEmergencyBean?) {
            t!!.run {
                if (code == 0){
                    findViewById<EditText>(R.id.et_name).setText(data!!.name)
                    findViewById<EditText>(R.id.et_phone).setText(data!!.phone)
                    findViewById<EditText>(R.id.et_contact).setText(data!!.contact)
                }
            }
        }
    })

    val postUserEmergency = PostUserEmergency(object : AsyCallBack<UserEmergencyBean>(){
        override fun onSuccess(toast: String?, type: Int, t: UserEmergencyBean?) {
            t!!.run {
                if (code == 0){
                    onBackPressed()
                }
                // Shown for every reply, so the message also appears after a successful save while
                // the screen is closing.
                UtilToast.show(message)
            }
        }
    })

    private fun initView(){

        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_title).text = "添加应急联系人"
        //保存
        findViewById<TextView>(R.id.tv_save).clickWithTrigger {

            val nameStr = findViewById<EditText>(R.id.et_name).text.toString()
            // Checks run top to bottom and only the first match shows its toast, so the request is
            // sent only when none match. The name and relation are trimmed before checking, but
            // the phone is not.
            when {
                nameStr.trim().isEmpty() -> {
                    UtilToast.show("请填写联系人姓名")
                }
                findViewById<EditText>(R.id.et_phone).text.toString().isEmpty() -> {
                    UtilToast.show("请输入手机号")
                }
                ConventionalUtils.isPhone(findViewById<EditText>(R.id.et_phone).text.toString()) -> {
                    UtilToast.show("手机号格式有误")
                }
                findViewById<EditText>(R.id.et_contact).text.toString().trim().isEmpty() -> {
                    UtilToast.show("请填写彼此关系")
                }
                else -> {
                    // Fields are set on the shared request right before execute, so each tap sends
                    // the current text with the stored user id.
                    postUserEmergency.run {
                        id = BaseApplication.basePreferences.getUserId()
                        name =
                            findViewById<EditText>(R.id.et_name).text.toString()
                                .trim()
                        phone =
                            findViewById<EditText>(R.id.et_phone).text.toString()
                        contact =
                            findViewById<EditText>(R.id.et_contact).text.toString()
                                .trim()
                        execute()
                    }
                }
            }
        }

    }

    private fun initData(){

        // The load runs once per create, after initView has set up the views that the callback
        // fills.
        getUserEmergency.id = BaseApplication.basePreferences.getUserId()
        getUserEmergency.execute()
    }
}
