/*
 * Authenticated POST carrying a sign_id and the user id read from preferences at construction. The
 * reply is parsed into a LessonRejectSignBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonRejectSignBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 反驳签到记录: the teacher rejects the sign-in sign_id. */
@HttpInlet(Conn.LESSON_REJECT_SIGN)
class PostLessonRejectSign(asyCallBack: AsyCallBack<LessonRejectSignBean>) : BaseAsyPostAuth<LessonRejectSignBean>(asyCallBack) {
    /**
     * This is fixed at construction, so a later change of the stored user id doesn't reach this
     * instance.
     */
    var id: String? = BaseApplication.basePreferences.userId
    var sign_id: String? = null

    /**
     * The base parser's return is ignored, and Gson maps the whole reply onto the bean.
     */
    override fun parser(obj: JSONObject?): LessonRejectSignBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), LessonRejectSignBean::class.java)
    }
}
