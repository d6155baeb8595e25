/*
 * Authenticated POST sending ct_ids and tscore for a lesson_id, the same first pair
 * PostCommnetLesson sends, but without cu_ids, uscore or other. The reply becomes a
 * LessonDirectCommentBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonDirectCommentBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 直接留言: a supervisor's evaluation. */
@HttpInlet(Conn.LESSON_DIRECT_COMMENT)
class PostLessonDirectComment(asyCallBack: AsyCallBack<LessonDirectCommentBean>) : BaseAsyPostAuth<LessonDirectCommentBean>(asyCallBack) {
    /**
     * This is pre-filled from stored preferences when constructed, while lesson_id, ct_ids and
     * tscore start null.
     */
    var id: String? = BaseApplication.basePreferences.userId
    var lesson_id: String? = null
    var ct_ids: String? = null
    var tscore: String? = null

    /**
     * Ignores the base parser's result and lets Gson read the whole reply. A null obj gives a null
     * bean.
     */
    override fun parser(obj: JSONObject?): LessonDirectCommentBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), LessonDirectCommentBean::class.java)
    }
}
