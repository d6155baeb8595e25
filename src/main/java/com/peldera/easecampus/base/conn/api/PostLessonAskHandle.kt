/*
 * Authenticated POST carrying one message_id, with the user id read from preferences at
 * construction. The reply maps onto a LessonAskHandleBean, declared nullable in the callback type.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonAskHandleBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 核准全局提问: the teacher marks the question message_id as resolved. */
@HttpInlet(Conn.LESSON_ASK_HANDLE)
class PostLessonAskHandle(asyCallBack: AsyCallBack<LessonAskHandleBean?>) : BaseAsyPostAuth<LessonAskHandleBean?>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId
    var message_id: String? = null

    /**
     * The base parser runs first. Gson then builds the bean, and a null obj becomes "null" and a
     * null result.
     */
    override fun parser(obj: JSONObject?): LessonAskHandleBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), LessonAskHandleBean::class.java)
    }
}
