/*
 * Base form POST request that binds every subclass to Conn.SERVICE_PATH and carries the library's
 * HttpSecret setting with key "param".
 */
package com.peldera.easecampus.base.conn.api

import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.AsyPostForm
import com.yh.superhelperx.http.note.HttpSecret
import com.yh.superhelperx.http.note.HttpServer

@HttpServer(Conn.SERVICE_PATH)
@HttpSecret(key = "param")
open class BaseAsyPost<T> (ac: AsyCallBack<T>): AsyPostForm<T>(ac) {

}
