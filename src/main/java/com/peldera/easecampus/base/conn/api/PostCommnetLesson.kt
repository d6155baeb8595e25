/*
 * Authenticated POST carrying a lesson_id, two id and score pairs (ct_ids with tscore, cu_ids with
 * uscore) and a free-text other. All values are strings, and the reply becomes a
 * CommnetLessonBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.CommnetLessonBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 答录评论课程: a student's evaluation. */
@HttpInlet(Conn.LESSON_COMMNET_LESSON)
class PostCommnetLesson(asyCallBack: AsyCallBack<CommnetLessonBean>) : BaseAsyPostAuth<CommnetLessonBean>(asyCallBack) {
    /**
     * This is taken from the stored preferences at construction, while the remaining six fields
     * start null.
     */
    var id: String? = BaseApplication.basePreferences.userId
    var lesson_id: String? = null
    var ct_ids: String? = null
    var tscore: String? = null
    var cu_ids: String? = null
    var uscore: String? = null
    var other: String? = null

    /**
     * Drops the base parser's result and lets Gson map the reply. A null obj yields the text
     * "null" and so a null bean.
     */
    override fun parser(obj: JSONObject?): CommnetLessonBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), CommnetLessonBean::class.java)
    }
}
