/*
 * Builds the request that posts a lesson's comments on the teacher. It sends lesson_id with up to
 * five text fields, words1 through words5, and each stays null unless the caller sets it. The user
 * id is captured from preferences at construction, so an instance built before login keeps the id
 * that was stored at that moment.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonTeacherCommentBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/**
 * 给老师评语
 *
 */
@HttpInlet(Conn.LESSON_TEACHER_COMMENT)
class PostLessonTeacherComment(asyCallBack: AsyCallBack<LessonTeacherCommentBean>) : BaseAsyPostAuth<LessonTeacherCommentBean>(asyCallBack) {

    // 用户id
     var id: String? = BaseApplication.basePreferences.userId


    /*课id*/
     var lesson_id: String? = null

    /*评价*/
     var words1: String? = null

    /*评价*/
     var words2: String? = null

    /*评价*/
     var words3: String? = null

    /*评价*/
     var words4: String? = null

    /*评价*/
     var words5: String? = null



    override fun parser(jsonObject: JSONObject?): LessonTeacherCommentBean? {
        super.parser(jsonObject)

        // A fresh Gson decodes the whole reply, and the base parser's result is unused.
        return Gson().fromJson(jsonObject.toString(), LessonTeacherCommentBean::class.java)
    }

}
