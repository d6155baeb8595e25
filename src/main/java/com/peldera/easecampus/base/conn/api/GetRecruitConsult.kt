/*
 * Holds p_id and room_id for Conn.RECRUIT_CONSULT, plus the user id copied at construction. It
 * converts the reply into a RecruitConsultBean, with a new Gson instance made on each parser call.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.RecruitConsultBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.RECRUIT_CONSULT)
class GetRecruitConsult(asyCallBack: AsyCallBack<RecruitConsultBean>) : BaseAsyGetAuth<RecruitConsultBean>(asyCallBack) {
    //简历ID
    var p_id: String? = null
    //房间ID
    var room_id:String?=null

    //用户ID
    var id: String? = null

    init {
        id = BaseApplication.basePreferences.userId
    }

    override fun parser(obj: JSONObject?): RecruitConsultBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), RecruitConsultBean::class.java)
    }
}
