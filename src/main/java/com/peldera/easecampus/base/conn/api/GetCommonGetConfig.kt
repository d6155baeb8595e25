/*
 * Fetches one named setting from Conn.COMMON_GET_CONFIG. The parser maps the response with Gson
 * alone and does not call the base parser.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.conn.bean.CommonGetConfigBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** A setting: recharge_proportion, the coins one yuan buys. */
@HttpInlet(Conn.COMMON_GET_CONFIG)
class GetCommonGetConfig(asyCallBack: AsyCallBack<CommonGetConfigBean>) : BaseAsyGet<CommonGetConfigBean>(asyCallBack) {
    /**
     * Starts at the recharge key, so a caller sets name only to ask for a different setting.
     */
    var name: String? = "recharge_proportion"

    override fun parser(obj: JSONObject?): CommonGetConfigBean? {
        return Gson().fromJson(obj.toString(), CommonGetConfigBean::class.java)
    }
}
