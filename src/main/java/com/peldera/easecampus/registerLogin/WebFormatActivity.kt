/*
 * Shows text fetched from the server as HTML in a WebView. onCreate inflates the layout, then
 * initView sets up the back button, the title from the "title" extra and the WebView settings.
 * initData passes the "type" extra to the request as its text id and runs it. The callback formats
 * the returned data with HtmlFormat.getNewContent and loads it into the WebView.
 */
package com.peldera.easecampus.registerLogin

import android.os.Bundle
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.api.GetCommonGetText
import com.peldera.easecampus.base.conn.bean.CommonGetTextBean
import com.peldera.easecampus.base.utils.HtmlFormat
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack

/**
 * 转换html标签
 */
class WebFormatActivity : AppV4Activity() {

    /**
     * The request and its callback are built with the activity, and this callback is the only
     * place content reaches the WebView.
     */
    val getCommonGetText = GetCommonGetText(object : AsyCallBack<CommonGetTextBean>() {
        override fun onSuccess(toast: String?, type: Int, t: CommonGetTextBean?) {
            // A null bean throws here, and any code other than 0 leaves the WebView blank.
            when (t!!.code) {
                0 -> {
                    // Loads the formatted string directly with an empty base URL and a null
                    // history URL, so no page is fetched.
                    findViewById<WebView>(R.id.webView).loadDataWithBaseURL(
                        "",
                        HtmlFormat.getNewContent(t.data!!),
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_format)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
    }

    private fun initData() {
        // The text id must be set before execute, because the request reads it when it runs.
        getCommonGetText.setText_id(intent.getStringExtra("type"))
        getCommonGetText.execute(false)
    }
}
