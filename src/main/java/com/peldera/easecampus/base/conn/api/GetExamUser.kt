/*
 * Takes the same parameters as the exam result request (user, lesson_id and paper_id) but sends
 * them to Conn.LESSON_EXAM_USER. The reply is mapped into ExamUserBean after the base parser runs.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.ExamUserBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 查询考试成绩: the students who handed in the paper and those who did not. */
@HttpInlet(Conn.LESSON_EXAM_USER)
class GetExamUser(asyCallBack: AsyCallBack<ExamUserBean>) : BaseAsyGetAuth<ExamUserBean>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId
    /**
     * lesson_id and paper_id stay null unless the caller sets them.
     */
    var lesson_id: String? = null
    var paper_id: String? = null

    override fun parser(obj: JSONObject?): ExamUserBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), ExamUserBean::class.java)
    }
}
