/*
 * Holds room_id and a caller-set user_id for Conn.RECRUIT_LISTEN, plus an id taken from
 * basePreferences.userId in init. The reply is mapped to a RecruitListenBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.RecruitListenBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.RECRUIT_LISTEN)
class GetRecruitListen(asyCallBack: AsyCallBack<RecruitListenBean>) : BaseAsyGetAuth<RecruitListenBean>(asyCallBack) {
    //房间ID
    var room_id: String? = null
    //对方ID
    var user_id:String?=null

    //用户ID
    var id: String? = null

    init {
        id = BaseApplication.basePreferences.userId
    }

    override fun parser(obj: JSONObject?): RecruitListenBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), RecruitListenBean::class.java)
    }
}
