/*
 * Shows the web page named by the "linkUrl" extra, titled from the "title" extra. initView
 * installs a WebViewClient that keeps http links inside the WebView, sends other schemes to the
 * system through ACTION_VIEW and cancels loads that raise SSL errors. It also installs a
 * WebChromeClient that drives the progress bar, then starts the load. Both the on-screen back
 * button and system back go through onBackPressed, which steps back through the WebView history
 * before it closes the activity.
 */
package com.peldera.easecampus.registerLogin

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.peldera.easecampus.R
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.yh.superhelperx.Activity.AppV4Activity

/**
 * 用来显示网页
 */
class WebPageActivity : AppV4Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_page)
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
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A "http" prefix also matches "https" links, so both kinds load in place, and a
                // null url throws.
                if (url!!.startsWith("http") || url.startsWith("https")) {
                    view!!.loadUrl(url);
                } else {
                    // Links with other schemes, such as tel: or mailto:, are handed to another
                    // app.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true stops the WebView from handling the link itself, and the branches
                // above decide where it goes.
                return true
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Cancelling on any certificate error means the page does not load rather than
                // continuing.
                handler!!.cancel();
            }
        }
        findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress from 0 to 99 shows the bar at that value, for example 45 shows it at
                // 45, and 100 hides it.
                if (newProgress < 100){
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressBar).progress = newProgress
                } else {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                }
            }
        }
        // The load starts only after both clients are set, so the first page already gets link
        // handling and progress updates.
        findViewById<WebView>(R.id.webView).loadUrl(intent.getStringExtra("linkUrl"))
    }

    private fun initData() {

    }

    override fun onBackPressed() {
        // For example, after two links have been followed, back returns through both pages before
        // it closes the activity.
        if (findViewById<WebView>(R.id.webView).canGoBack()){
            findViewById<WebView>(R.id.webView).goBack()
        } else
            super.onBackPressed()
    }
}
