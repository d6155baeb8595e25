package com.yh.superhelperx.app;

/**
 * 回调基类：界面注册到应用，由其它界面按注册类取回
 */
public interface AppCallBack {
}
