/*
 * Sends the stored user id, a test_id, a min and max score band and a page number to
 * Conn.HEART_COUTEST_LOG, then maps the reply into HeartCoutestLogBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.HeartCoutestLogBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 咨询师查看某测评分数段内的测试用户 */
@HttpInlet(Conn.HEART_COUTEST_LOG)
class GetHeartCoutestLog(asyCallBack: AsyCallBack<HeartCoutestLogBean>) : BaseAsyGetAuth<HeartCoutestLogBean>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId
    var test_id: String? = null
    /**
     * min and max are strings, so the band goes out as the caller's text with no numeric check
     * here.
     */
    var min: String? = null
    var max: String? = null
    var page: Int? = null

    override fun parser(obj: JSONObject?): HeartCoutestLogBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), HeartCoutestLogBean::class.java)
    }
}
