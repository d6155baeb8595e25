/*
 * Builds the answer submission for a lesson paper. lesson_id, paper_id, is_sub and answers are
 * plain strings set by the caller, and id is taken from stored preferences when the object is
 * created.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonSubAnswersBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/**
 * 提交答案
 *
 */
@HttpInlet(Conn.LESSON_SUB_ANSWERS)
class PostLessonSubAnswers(asyCallBack: AsyCallBack<LessonSubAnswersBean>) : BaseAsyPostAuth<LessonSubAnswersBean>(asyCallBack) {

    // 用户id
     var id: String? = BaseApplication.basePreferences.userId


    /*课id*/
     var lesson_id: String? = null

    /*试卷id*/
     var paper_id: String? = null


    /*是否提交*/
     var is_sub: String? = null

    /*答案*/
     var answers: String? = null




    /**
     * Unlike the other parsers here, this one does not call super.parser. The JSON is decoded
     * straight into LessonSubAnswersBean.
     */
    override fun parser(jsonObject: JSONObject?): LessonSubAnswersBean? {

        return Gson().fromJson(jsonObject.toString(), LessonSubAnswersBean::class.java)
    }

}
