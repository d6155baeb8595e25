/*
 * Authenticated POST that submits answers for a test_id, with the sender's id taken from stored
 * preferences at construction. The reply is read into a HeartSubAnswersBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.HeartSubAnswersBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 提交测评答案（answers: 各题所选项，逗号分隔） */
@HttpInlet(Conn.HEART_SUB_ANSWERS)
class PostHeartSubAnswers(asyCallBack: AsyCallBack<HeartSubAnswersBean>) : BaseAsyPostAuth<HeartSubAnswersBean>(asyCallBack) {
    /**
     * This is read when the object is created. test_id and answers start null and are set by the
     * caller.
     */
    var id: String? = BaseApplication.basePreferences.userId
    var test_id: String? = null
    var answers: String? = null

    /**
     * The base parser runs and its return is dropped, then Gson deserialises the full reply into
     * the bean.
     */
    override fun parser(obj: JSONObject?): HeartSubAnswersBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), HeartSubAnswersBean::class.java)
    }
}
