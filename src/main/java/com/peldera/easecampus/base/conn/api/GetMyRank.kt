/*
 * Holds a rank type and the stored user id for the Conn.USER_MY_RANK request. parser calls the
 * base parser, discards its result, and returns a MyRankBean that Gson builds from the full reply.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.MyRankBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.USER_MY_RANK)
class GetMyRank(asyCallBack: AsyCallBack<MyRankBean>) : BaseAsyGetAuth<MyRankBean>(asyCallBack) {
    //排行类型
    var type: String? = null
        //用户ID
        var id: String? = null

        init {
            id = BaseApplication.basePreferences.userId
        }

    override fun parser(obj: JSONObject?): MyRankBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), MyRankBean::class.java)
    }
}
