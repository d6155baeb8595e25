package com.peldera.easecampus.main.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.PostUpdatePersonality
import com.peldera.easecampus.base.conn.bean.UpdatePersonalityBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast
import kotlinx.android.synthetic.main.activity_individuality_signature.*

class IndividualitySignatureActivity : AppV4Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_individuality_signature)

        initView()
        initData()
    }

    private fun initView() {
        re_back.clickWithTrigger {
            onBackPressed()
        }

        tv_title.text = "个性签名"

        et_individuality_signature.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tv_individuality_signature_num.text = "${s!!.length}/20"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        et_individuality_signature.setText(intent.getStringExtra("individuality_signature"))

        tv_save.clickWithTrigger {
            if (et_individuality_signature.text.toString().trim().isEmpty()) {
                UtilToast.show("请填写个性签名")
            } else {
                postUpdatePersonality.id = BaseApplication.basePreferences.userId
                postUpdatePersonality.personality = et_individuality_signature.text.toString().trim()
                postUpdatePersonality.execute()
            }
        }
    }

    private fun initData() {

    }

    val postUpdatePersonality: PostUpdatePersonality =
        PostUpdatePersonality(object : AsyCallBack<UpdatePersonalityBean>() {
            override fun onSuccess(toast: String, type: Int, t: UpdatePersonalityBean?) {
                when (t!!.code) {
                    0 -> {
                        (getAppCallBack(MineInformationActivity::class.java) as MineInformationActivity.DataCallBack)
                            .onIndividualitySignatureRefresh(et_individuality_signature.text.toString().trim())
                        onBackPressed()
                    }
                }

                UtilToast.show(t.message)
            }
        })
}
