/*
 * Authenticated POST for a lesson_id that sends course, paper_name and examin as strings alongside
 * the pre-filled user id. The reply is read into a LessonAddExamBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonAddExamBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 老师添加考试: examin is the questions as JSON. */
@HttpInlet(Conn.LESSON_ADD_EXAM)
class PostLessonAddExam(asyCallBack: AsyCallBack<LessonAddExamBean>) : BaseAsyPostAuth<LessonAddExamBean>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId
    var lesson_id: String? = null
    var course: String? = null
    var paper_name: String? = null
    /**
     * This is text the caller has already serialised, and this class neither builds nor checks the
     * JSON.
     */
    var examin: String? = null

    /**
     * The base parser's return is dropped, and Gson maps the reply text. A null obj yields a null
     * bean.
     */
    override fun parser(obj: JSONObject?): LessonAddExamBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), LessonAddExamBean::class.java)
    }
}
