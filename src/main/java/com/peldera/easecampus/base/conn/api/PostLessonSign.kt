/*
 * Builds the lesson sign-in request, which carries the lesson id and an image File along with the
 * user id read from stored preferences at construction.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonSignBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import java.io.File
import org.json.JSONObject

/**
 * 课程签到
 *
 */
@HttpInlet(Conn.LESSON_SIGN)
class PostLessonSign(asyCallBack: AsyCallBack<LessonSignBean>) : BaseAsyPostAuth<LessonSignBean>(asyCallBack) {

    // 用户id
     var id: String? = BaseApplication.basePreferences.userId


    /*课id*/
     var lesson_id: String? = null
    /*图片*/
     var image: File? = null


    override fun parser(jsonObject: JSONObject?): LessonSignBean? {
        super.parser(jsonObject)

        // The base parser's return value is dropped, and Gson maps the full JSON to
        // LessonSignBean. A null object becomes "null" and so yields null.
        return Gson().fromJson(jsonObject.toString(), LessonSignBean::class.java)
    }

}
