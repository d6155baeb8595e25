/*
 * Sends the stored user id with room_id and counselor_id to Conn.HEART_CHAT_TAGS. super.parser
 * sees the JSON before Gson maps it into HeartChatTagsBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.HeartChatTagsBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 聊天室标签：咨询师给这个聊天室的来访者加的标签 */
@HttpInlet(Conn.HEART_CHAT_TAGS)
class GetHeartChatTags(asyCallBack: AsyCallBack<HeartChatTagsBean>) : BaseAsyGetAuth<HeartChatTagsBean>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId
    var room_id: String? = null
    var counselor_id: String? = null

    override fun parser(obj: JSONObject?): HeartChatTagsBean? {
        super.parser(obj)
        // A null obj becomes "null" through Kotlin's toString, which Gson parses to a null bean.
        return Gson().fromJson(obj.toString(), HeartChatTagsBean::class.java)
    }
}
