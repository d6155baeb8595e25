/*
 * Process-wide holder of one OkHttp client with a 60-second read timeout, a main-thread Handler
 * that Asy posts to, URL rewriting driven by a system property, and debug logging under the tag
 * Http.
 */
package com.yh.superhelperx.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 网络请求的公共部分：客户端、主线程、服务器地址、日志
 */
public final class Http {

    /**
     * 系统属性：替换服务器地址中的协议、主机和端口，如 http://127.0.0.1:8080
     */
    public static final String HOST_PROPERTY = "superhelperx.host";

    private static Http instance;

    private final OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Http() {
    }

    /**
     * Created lazily; synchronized so that all threads share one instance.
     */
    public static synchronized Http getInstance() {
        if (instance == null) instance = new Http();
        return instance;
    }

    public void logSkip(String format, Object... args) {
        Log.d("Http", String.format(format, args));
    }

    /**
     * 按设置替换地址的协议、主机和端口，路径保留
     */
    public String address(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        // An unset or empty property, or a null url, leaves the url as given.
        if (host == null || host.isEmpty() || url == null) return url;
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        // Trailing slashes are stripped from the host, and the url's path from the first slash
        // after the scheme is kept; a url with no path, or with no "://", gets a lone slash.
        return host.replaceAll("/+$", "") + (path < 0 ? "/" : url.substring(path));
    }

    OkHttpClient client() {
        return client;
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }
}
