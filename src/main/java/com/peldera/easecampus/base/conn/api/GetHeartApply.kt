/*
 * Fetches Conn.HEART_APPLY with one parameter, id. It defaults to the saved user id and can be
 * replaced before sending. The response reaches HeartApplyBean through Gson after super.parser.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.HeartApplyBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 我的咨询师申请 */
@HttpInlet(Conn.HEART_APPLY)
class GetHeartApply(asyCallBack: AsyCallBack<HeartApplyBean>) : BaseAsyGetAuth<HeartApplyBean>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId

    override fun parser(obj: JSONObject?): HeartApplyBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), HeartApplyBean::class.java)
    }
}
