/*
 * Holds status and page filters plus the stored user id for Conn.RECRUIT_HISTORY, and maps the
 * reply to a RecruitHistoryBean with Gson.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.RecruitHistoryBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.RECRUIT_HISTORY)
class GetRecruitHistory(asyCallBack: AsyCallBack<RecruitHistoryBean>): BaseAsyGetAuth<RecruitHistoryBean>(asyCallBack) {
    //状态
    var status:String?=null
    //页数
    var page:Int?=null

    //用户ID
    var id: String? = null

    init {
        id = BaseApplication.basePreferences.userId
    }

    override fun parser(obj: JSONObject?): RecruitHistoryBean? {
        super.parser(obj)
        // A null obj turns into the text "null", which Gson reads as null, so null is returned.
        return Gson().fromJson(obj.toString(), RecruitHistoryBean::class.java)
    }
}
