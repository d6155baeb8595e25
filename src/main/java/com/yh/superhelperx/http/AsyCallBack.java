/*
 * Callbacks with empty defaults; the four-argument onSuccess drops obj and forwards to the
 * three-argument one, so overriding either works.
 */
package com.yh.superhelperx.http;

/**
 * 请求回调，全部在主线程；type 与 obj 为 execute 时传入的值
 */
public class AsyCallBack<T> {

    public void onStart(int type) throws Exception {
    }

    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    public void onSuccess(String toast, int type, Object obj, T t) throws Exception {
        onSuccess(toast, type, t);
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onEnd(String toast, int type) throws Exception {
    }
}
