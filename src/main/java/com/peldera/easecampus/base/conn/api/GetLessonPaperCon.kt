/*
 * Holds the lesson, paper and type fields for the Conn.LESSON_PAPER_CON request and turns the
 * reply into a LessonPaperConBean with Gson. The user id is copied from
 * BaseApplication.basePreferences once, in init, so a later change of stored user needs id
 * reassigned by hand.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonPaperConBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.LESSON_PAPER_CON)
class GetLessonPaperCon(asyCallBack: AsyCallBack<LessonPaperConBean>) : BaseAsyGetAuth<LessonPaperConBean>(asyCallBack) {
    //课程ID
    var lesson_id: String? = null
    //试卷ID
    var paper_id: String? = null
    //试卷类型
    var type: String? = null
        //用户ID
        var id: String? = null

        init {
            id = BaseApplication.basePreferences.userId
        }

    override fun parser(obj: JSONObject?): LessonPaperConBean? {
        super.parser(obj)
        // A null obj becomes the text "null", which Gson parses to null, so null is returned.
        return Gson().fromJson(obj.toString(), LessonPaperConBean::class.java)
    }
}
