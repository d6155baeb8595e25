/*
 * Shows the cover, title and description of one psychological test and lets the user start it.
 * initData sends GetHeartTest with the user id and the test id from the intent, and the callback
 * fills the views on success. The start button forwards the test to the detail screen and closes
 * this one.
 */
package com.peldera.easecampus.main.activity

import android.content.Intent
import android.os.Bundle

import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetHeartTest
import com.peldera.easecampus.base.conn.bean.HeartTestBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_psychological_tests.*

/**
 * @ Des   :心理小测界面
 */
class PsychologicalTestsActivity : AppV4Activity() {
    val getHeartTest = GetHeartTest(object : AsyCallBack<HeartTestBean>() {
        override fun onSuccess(toast: String?, type: Int, t: HeartTestBean?) {
            // Views are filled only when code is 0; otherwise they keep their layout defaults.
            // t.data is dereferenced with !!, so a success response is expected to carry data.
            if (t!!.code == 0){
                // The logo path goes through ConventionalUtils.pathPrefix before Glide loads it
                // into img_cover.
                GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(t.data!!.logo), img_cover)
                tv_test_title.text = t.data.title
                tv_test_description.text = t.data.description

            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_psychological_tests)
        initView()
        initData()
    }

    private fun initView() {
        re_back.clickWithTrigger {
            onBackPressed()
        }
        tv_title.text = "开始小测"
        tv_start_tests.clickWithTrigger {
            // The title is read from the text view at tap time, so it matches the fetched title
            // only after a successful response. The value "0" under is_answer is passed as a
            // String.
            startVerifyActivity(PsychologicalTestDetailActivity::class.java, Intent().putExtra("id", intent.getStringExtra("id"))
                .putExtra("title", tv_test_title.text.toString())
                .putExtra("is_answer", "0"))
            // Finishing here removes this screen from the back stack, so pressing back on the
            // detail screen skips it.
            finish()
        }
    }

    private fun initData() {
        getHeartTest.setId(BaseApplication.basePreferences.userId)
        getHeartTest.setTest_id(intent.getStringExtra("id"))
        getHeartTest.execute()
    }


}
