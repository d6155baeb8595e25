/*
 * Builds the POST body from the parameter list: a URL-encoded form when every value is a string,
 * otherwise a multipart form.
 */
package com.yh.superhelperx.http;

import java.io.File;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 表单请求：有文件字段时以 multipart 发送，文件为文件部分
 */
public class AsyPostForm<T> extends Asy<T> {

    public AsyPostForm(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Request.Builder request(String url, List<Object[]> params) {
        boolean multipart = false;
        // A single File among the parameters switches the whole body to multipart.
        for (Object[] param : params) multipart |= param[1] instanceof File;
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Object[] param : params) {
                if (param[1] instanceof File) {
                    File file = (File) param[1];
                    // Each file is sent as application/octet-stream under its own file name.
                    builder.addFormDataPart((String) param[0], file.getName(), RequestBody.create(MediaType.get("application/octet-stream"), file));
                } else {
                    builder.addFormDataPart((String) param[0], (String) param[1]);
                }
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            // Without files, every value from params() is already a String.
            for (Object[] param : params) builder.add((String) param[0], (String) param[1]);
            body = builder.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
