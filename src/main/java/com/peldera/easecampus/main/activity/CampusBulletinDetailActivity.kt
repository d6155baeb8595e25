/*
 * Shows one announcement: the title comes from the "title" extra, and the body comes from the
 * "content" extra, passed through HtmlFormat.getNewContent and rendered as HTML in a WebView with
 * JavaScript off. Back first walks the web view's history and only then leaves the screen.
 */
package com.peldera.easecampus.main.activity

import android.os.Bundle
import com.peldera.easecampus.R
import com.peldera.easecampus.base.utils.HtmlFormat
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.yh.superhelperx.Activity.AppV4Activity
import kotlinx.android.synthetic.main.activity_campus_bulletin_detail.*

class CampusBulletinDetailActivity : AppV4Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_campus_bulletin_detail)
        initView()
        initData()
    }

    private fun initView() {
        re_back.clickWithTrigger { onBackPressed() }
        tv_title.text=intent.getStringExtra("title")
        webView.settings.javaScriptEnabled = false
        webView.settings.domStorageEnabled=true
        // The HTML string is loaded directly with an empty base URL, a text/html MIME type, UTF-8
        // encoding and no history URL.
        webView.loadDataWithBaseURL("",HtmlFormat.getNewContent(intent.getStringExtra("content")),"text/html","utf-8",null)
    }

    // Walk back through the web view's history before leaving the screen
    override fun onBackPressed() {
        if (webView.canGoBack()){
            webView.goBack()
        }else{
            super.onBackPressed()
        }
    }

    private fun initData() {
    }
}
