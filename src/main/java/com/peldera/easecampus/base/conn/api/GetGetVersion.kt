/*
 * Asks Conn.COMMON_GET_VERSION with no parameters. The one-line parser maps the JSON with Gson and
 * skips super.parser, so the base class's parser is not called here.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.conn.bean.GetVersionBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/**
 * 最新版本（无参数）
 */
@HttpInlet(Conn.COMMON_GET_VERSION)
class GetGetVersion(asyCallBack: AsyCallBack<GetVersionBean>) : BaseAsyGet<GetVersionBean>(asyCallBack) {
    override fun parser(obj: JSONObject?): GetVersionBean? = Gson().fromJson(obj.toString(), GetVersionBean::class.java)
}
