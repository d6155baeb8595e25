/*
 * Builds an authenticated GET whose JSON reply becomes a LessonInfoBean. The caller sets
 * lesson_id, which starts null, and id starts as the stored user id.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonInfoBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 课程信息: the lesson as the user sees it. */
@HttpInlet(Conn.LESSON_INFO)
class GetLessonInfo(asyCallBack: AsyCallBack<LessonInfoBean>) : BaseAsyGetAuth<LessonInfoBean>(asyCallBack) {
    /**
     * This is read once when the object is built, so a later change of the stored user id doesn't
     * reach this instance.
     */
    var id: String? = BaseApplication.basePreferences.userId
    var lesson_id: String? = null

    /**
     * In Kotlin a null obj turns into the text "null", and Gson returns null for that.
     */
    override fun parser(obj: JSONObject?): LessonInfoBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), LessonInfoBean::class.java)
    }
}
