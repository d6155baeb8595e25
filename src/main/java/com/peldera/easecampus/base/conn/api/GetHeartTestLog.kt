/*
 * Sends three ids to Conn.HEART_TEST_LOG. id is the requester, taken from preferences; test_id
 * names the test; user_id names whose result is wanted and is separate from id. The reply is
 * mapped into HeartTestLogBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.HeartTestLogBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 测评结果（user_id 的最近一次） */
@HttpInlet(Conn.HEART_TEST_LOG)
class GetHeartTestLog(asyCallBack: AsyCallBack<HeartTestLogBean>) : BaseAsyGetAuth<HeartTestLogBean>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId
    var test_id: String? = null
    var user_id: String? = null

    override fun parser(obj: JSONObject?): HeartTestLogBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), HeartTestLogBean::class.java)
    }
}
