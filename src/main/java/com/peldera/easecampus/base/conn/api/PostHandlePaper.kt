/*
 * Authenticated POST that acts on one paper of one lesson, chosen by lesson_id and paper_id, with
 * type choosing the action. The reply becomes a HandlePaperBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.HandlePaperBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 处理课程试卷: type 1 starts the paper, 2 ends it. */
@HttpInlet(Conn.LESSON_HANDLE_PAPER)
class PostHandlePaper(asyCallBack: AsyCallBack<HandlePaperBean>) : BaseAsyPostAuth<HandlePaperBean>(asyCallBack) {
    /**
     * This is pre-filled from stored preferences when the object is built, while the other three
     * fields start null.
     */
    var id: String? = BaseApplication.basePreferences.userId
    var lesson_id: String? = null
    var paper_id: String? = null
    var type: String? = null

    /**
     * Base parser first, then Gson over the reply. A null obj yields a null bean.
     */
    override fun parser(obj: JSONObject?): HandlePaperBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), HandlePaperBean::class.java)
    }
}
