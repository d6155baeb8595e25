/*
 * Checks the two web screens. One is the help page that the login screen's agreement link opens,
 * loaded from HTML data. The other shows a banner link by URL and keeps web links inside its own
 * WebView while handing a tel: link to another app.
 */
package com.peldera.easecampus.registerLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class WebPagesTest extends AppTest {

    @Test
    public void helpTextOfTheTypeIsShown() {
        Activity login = Robolectric.buildActivity(OtherLoginActivity.class, new Intent()).setup().get();
        login.findViewById(R.id.tv_agreement).performClick();
        Activity page = AppHost.follow(login);
        assertEquals("注册协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The help page loads its text with loadDataWithBaseURL, so the check reads the shadow's
        // last such call.
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        assertTrue(shown.data, shown.data.contains("欢迎注册校园服务"));
    }

    @Test
    public void bannerLinkIsLoadedAndLinksStayInside() {
        String link = server.url() + "/uploads/banner/1.png";
        Activity page = Robolectric.buildActivity(WebPageActivity.class,
                new Intent().putExtra("linkUrl", link).putExtra("title", "详情")).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
        // True means the client handled the load itself, by loading the URL in the same WebView.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, server.url() + "/uploads/2.png"));
        assertEquals(server.url() + "/uploads/2.png", shadowOf(webView).getLastLoadedUrl());
        // A tel: link starts another activity with the link as its data.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:02788880000");
        assertEquals("tel:02788880000", shadowOf(page).getNextStartedActivity().getDataString());
    }
}
