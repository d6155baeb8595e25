/*
 * Sends user, lesson_id, group_id and a message_id cursor to Conn.LESSON_CHAT_LOG, so each page
 * belongs to one group of one lesson. The reply goes through the base parser and then through Gson
 * into LessonChatLogBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonChatLogBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 论堂回复: a group's chat, the page before message_id ("" = the latest), and the latest topic. */
@HttpInlet(Conn.LESSON_CHAT_LOG)
class GetLessonChatLog(asyCallBack: AsyCallBack<LessonChatLogBean>) : BaseAsyGetAuth<LessonChatLogBean>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId
    var lesson_id: String? = null
    var group_id: String? = null
    var message_id: String? = null

    override fun parser(obj: JSONObject?): LessonChatLogBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), LessonChatLogBean::class.java)
    }
}
