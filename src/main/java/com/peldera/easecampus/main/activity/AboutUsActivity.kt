/*
 * Shows a static about screen. The back button in the title bar returns through onBackPressed, the
 * title is fixed text, and the version label is built from the installed app's version name.
 */
package com.peldera.easecampus.main.activity

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import com.peldera.easecampus.R
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.yh.superhelperx.Activity.AppV4Activity

class AboutUsActivity : AppV4Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        // The V prefix is added here, so a version name of 1.2.0 shows as "版本号: V1.2.0".
        findViewById<TextView>(R.id.tv_version).text = "版本号: V${ConventionalUtils.getVersionName(context)}"
    }

    private fun initData() {

    }
}
