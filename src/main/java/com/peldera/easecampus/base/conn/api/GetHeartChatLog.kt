/*
 * Loads a page of messages from Conn.HEART_CHAT_LOG for room_id and counselor_id, on behalf of the
 * stored user. The reply goes through the base parser and is then mapped into RecruitChatLogBean
 * rather than a bean of its own; the three fields besides id start null.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.RecruitChatLogBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 聊天室记录：message_id 为空是最新一页，否则是它之前的一页 */
@HttpInlet(Conn.HEART_CHAT_LOG)
class GetHeartChatLog(asyCallBack: AsyCallBack<RecruitChatLogBean>) : BaseAsyGetAuth<RecruitChatLogBean>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId
    var room_id: String? = null
    var message_id: String? = null
    var counselor_id: String? = null

    override fun parser(obj: JSONObject?): RecruitChatLogBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), RecruitChatLogBean::class.java)
    }
}
