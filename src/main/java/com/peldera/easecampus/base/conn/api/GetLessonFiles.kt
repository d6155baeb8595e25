/*
 * Sends the stored user, a lesson_id and a sort choice to Conn.LESSON_FILES. The reply is mapped
 * into LessonFilesBean after super.parser.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonFilesBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 课程附件 by type, and (list) who read what; sort 1/2 orders that list. */
@HttpInlet(Conn.LESSON_FILES)
class GetLessonFiles(asyCallBack: AsyCallBack<LessonFilesBean>) : BaseAsyGetAuth<LessonFilesBean>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId
    var lesson_id: String? = null
    /**
     * Defaults to 2, so that ordering is used unless a caller sets 1. Unlike the other fields, it
     * is a non-null Int.
     */
    var sort: Int = 2

    override fun parser(obj: JSONObject?): LessonFilesBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), LessonFilesBean::class.java)
    }
}
