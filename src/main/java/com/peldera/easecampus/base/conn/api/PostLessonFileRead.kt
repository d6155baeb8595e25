/*
 * Authenticated POST with two fields: the pre-filled user id and a file_id that the caller sets.
 * The reply JSON is read into a LessonFileReadBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonFileReadBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** Marks the file file_id as read by the user. */
@HttpInlet(Conn.LESSON_FILE_READ)
class PostLessonFileRead(asyCallBack: AsyCallBack<LessonFileReadBean>) : BaseAsyPostAuth<LessonFileReadBean>(asyCallBack) {
    /**
     * This is read at construction, so it holds whatever user id was stored when the object was
     * made.
     */
    var id: String? = BaseApplication.basePreferences.userId
    var file_id: String? = null

    /**
     * The base parser runs first with its return unused, then Gson maps the reply.
     */
    override fun parser(obj: JSONObject?): LessonFileReadBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), LessonFileReadBean::class.java)
    }
}
