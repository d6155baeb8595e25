/*
 * Authenticated POST that sends a tag for a counselor_id and room_id, with type choosing the
 * action. Every field starts null, and the reply becomes a HeartHandleTagBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.conn.bean.HeartHandleTagBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 处理词条：type "1" 添加标签，"2" 删除标签 */
@HttpInlet(Conn.HEART_HANDLE_TAG)
class PostHeartHandleTag(asyCallBack: AsyCallBack<HeartHandleTagBean>) : BaseAsyPostAuth<HeartHandleTagBean>(asyCallBack) {
    /**
     * Unlike the POSTs here that take id from the stored preferences, this one starts null and
     * nothing in this class fills it.
     */
    var id: String? = null
    var counselor_id: String? = null
    var room_id: String? = null
    var tag: String? = null
    var type: String? = null

    /**
     * The base parser runs first and its result is unused. Gson then builds the bean from the
     * reply text.
     */
    override fun parser(jsonObject: JSONObject?): HeartHandleTagBean? {
        super.parser(jsonObject)
        return Gson().fromJson(jsonObject.toString(), HeartHandleTagBean::class.java)
    }
}
