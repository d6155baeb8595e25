/*
 * Base GET request that binds every subclass to Conn.SERVICE_PATH through the HttpServer
 * annotation and adds no behaviour of its own.
 */
package com.peldera.easecampus.base.conn.api

import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.AsyGet
import com.yh.superhelperx.http.note.HttpServer

@HttpServer(Conn.SERVICE_PATH)
open class BaseAsyGet<T> (ac: AsyCallBack<T>) : AsyGet<T>(ac) {

}
