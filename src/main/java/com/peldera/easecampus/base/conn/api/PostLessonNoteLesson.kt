/*
 * Authenticated POST that sends content text for a lesson_id with the user id pre-filled, and maps
 * the reply onto a LessonNoteLessonBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonNoteLessonBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 记录评论课程: saves the user's note of the lesson. */
@HttpInlet(Conn.LESSON_NOTE_LESSON)
class PostLessonNoteLesson(asyCallBack: AsyCallBack<LessonNoteLessonBean>) : BaseAsyPostAuth<LessonNoteLessonBean>(asyCallBack) {
    /**
     * This is read from stored preferences when the object is constructed, while lesson_id and
     * content start null.
     */
    var id: String? = BaseApplication.basePreferences.userId
    var lesson_id: String? = null
    var content: String? = null

    /**
     * Base parser first, then Gson over the reply text. A null obj gives the text "null" and a
     * null bean.
     */
    override fun parser(obj: JSONObject?): LessonNoteLessonBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), LessonNoteLessonBean::class.java)
    }
}
