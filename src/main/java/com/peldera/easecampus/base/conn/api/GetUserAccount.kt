/*
 * Authenticated GET returning a UserAccountBean. The caller sets id and type, while page starts at
 * 1 and, being a non-null Int, can't be set to null.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.conn.bean.UserAccountBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 奇币明细: type 1 充值记录, 2 消费记录, 按页 */
@HttpInlet(Conn.USER_ACCOUNT)
class GetUserAccount(asyCallBack: AsyCallBack<UserAccountBean>) : BaseAsyGetAuth<UserAccountBean>(asyCallBack) {
    var id: String? = null
    var type: String? = null
    var page: Int = 1
    /**
     * The base parser runs first. A null obj gives Gson the text "null", so the result is null.
     */
    override fun parser(obj: JSONObject?): UserAccountBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), UserAccountBean::class.java)
    }
}
