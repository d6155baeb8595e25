/*
 * Sends the stored user id and a lesson_id to Conn.LESSON_COMMENTS. The reply is mapped into
 * LessonCommentsBean after the base parser has run on the same JSON.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonCommentsBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 课程评论: the lesson's evaluation statistics. */
@HttpInlet(Conn.LESSON_COMMENTS)
class GetLessonComments(asyCallBack: AsyCallBack<LessonCommentsBean>) : BaseAsyGetAuth<LessonCommentsBean>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId
    /**
     * Null until the caller names the lesson.
     */
    var lesson_id: String? = null

    override fun parser(obj: JSONObject?): LessonCommentsBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), LessonCommentsBean::class.java)
    }
}
