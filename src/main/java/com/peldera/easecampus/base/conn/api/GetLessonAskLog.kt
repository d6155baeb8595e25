/*
 * Sends the stored user, a lesson_id and a message_id cursor to Conn.LESSON_ASK_LOG. The result is
 * a LessonAskLogBean that may be null, as the nullable callback type allows.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonAskLogBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** The lesson's questions, the page before message_id ("" = the latest). */
@HttpInlet(Conn.LESSON_ASK_LOG)
class GetLessonAskLog(asyCallBack: AsyCallBack<LessonAskLogBean?>) : BaseAsyGetAuth<LessonAskLogBean?>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId
    /**
     * lesson_id and message_id both start null, and the caller sets them.
     */
    var lesson_id: String? = null
    var message_id: String? = null

    override fun parser(obj: JSONObject?): LessonAskLogBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), LessonAskLogBean::class.java)
    }
}
