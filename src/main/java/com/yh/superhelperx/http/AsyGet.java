/*
 * GET request builder that adds each parameter to the URL's query string, with encoding done by
 * OkHttp's HttpUrl.
 */
package com.yh.superhelperx.http;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET 请求：参数放在地址的查询串
 */
public class AsyGet<T> extends Asy<T> {

    public AsyGet(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Request.Builder request(String url, List<Object[]> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        // File values become their path text through String.valueOf.
        for (Object[] param : params) builder.addQueryParameter((String) param[0], String.valueOf(param[1]));
        return new Request.Builder().url(builder.build()).get();
    }
}
