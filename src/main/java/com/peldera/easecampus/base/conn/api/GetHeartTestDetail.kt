/*
 * Sends the stored user id and a test_id to Conn.HEART_TEST_DETAIL. The reply is mapped into
 * HeartTestDetailBean after the base parser has seen it.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.HeartTestDetailBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 测评题目 */
@HttpInlet(Conn.HEART_TEST_DETAIL)
class GetHeartTestDetail(asyCallBack: AsyCallBack<HeartTestDetailBean>) : BaseAsyGetAuth<HeartTestDetailBean>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId
    /**
     * Null until the caller sets it.
     */
    var test_id: String? = null

    override fun parser(obj: JSONObject?): HeartTestDetailBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), HeartTestDetailBean::class.java)
    }
}
