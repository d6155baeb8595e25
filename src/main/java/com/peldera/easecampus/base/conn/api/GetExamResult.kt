/*
 * Asks Conn.LESSON_EXAM_RESULT about one paper of one lesson for the stored user. The response
 * passes through the base parser and is then mapped into ExamResultBean with Gson.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.ExamResultBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 考试成绩: per question, how many answered it wrong and the rate. */
@HttpInlet(Conn.LESSON_EXAM_RESULT)
class GetExamResult(asyCallBack: AsyCallBack<ExamResultBean>) : BaseAsyGetAuth<ExamResultBean>(asyCallBack) {
    /**
     * Read from BasePreferences when the request is built; an unset id reads as the empty string.
     */
    var id: String? = BaseApplication.basePreferences.userId
    var lesson_id: String? = null
    var paper_id: String? = null

    override fun parser(obj: JSONObject?): ExamResultBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), ExamResultBean::class.java)
    }
}
