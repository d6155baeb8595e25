/*
 * Holds a page number and the stored user id for Conn.RECRUIT_INDEX. parser runs the base parser,
 * ignores what it returns, and builds a RecruitIndexBean from the reply with Gson.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.RecruitIndexBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.RECRUIT_INDEX)
class GetRecruitIndex(asyCallBack: AsyCallBack<RecruitIndexBean>) : BaseAsyGetAuth<RecruitIndexBean>(asyCallBack) {
    //页数
    var page:Int?=null

    //用户ID
    var id: String? = null

    init {
        id = BaseApplication.basePreferences.userId
    }

    override fun parser(obj: JSONObject?): RecruitIndexBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), RecruitIndexBean::class.java)
    }
}
