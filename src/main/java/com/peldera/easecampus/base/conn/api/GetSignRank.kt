/*
 * Holds only the stored user id for Conn.INDEX_SIGN_RANK, copied from
 * BaseApplication.basePreferences in init. parser gives the reply to the base parser, then
 * converts it into a SignRankBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.SignRankBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.INDEX_SIGN_RANK)
class GetSignRank(asyCallBack: AsyCallBack<SignRankBean>) : BaseAsyGetAuth<SignRankBean>(asyCallBack) {

    //用户ID
    var id: String? = null

    init {
        id = BaseApplication.basePreferences.userId
    }

    override fun parser(obj: JSONObject?): SignRankBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), SignRankBean::class.java)
    }

}
