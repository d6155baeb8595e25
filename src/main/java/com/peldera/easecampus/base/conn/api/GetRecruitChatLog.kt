/*
 * Holds room, message, recruit and user ids for Conn.RECRUIT_CHAT_LOG. Only id is filled
 * automatically, from basePreferences.userId in init, and parser maps the reply into a
 * RecruitChatLogBean through Gson.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.RecruitChatLogBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.RECRUIT_CHAT_LOG)
class GetRecruitChatLog(asyCallBack: AsyCallBack<RecruitChatLogBean>) : BaseAsyGetAuth<RecruitChatLogBean>(asyCallBack) {
    //房间ID
    var room_id: String? = null
    //消息ID
    var message_id : String?=null
    //用户ID
    var id: String? = null
    //招聘ID
    var recruit_id:String?=null

    /**
     * Runs once per instance, after the property initializers above have set id to null, so this
     * value is the one that stays.
     */
    init {
        id = BaseApplication.basePreferences.userId
    }

    override fun parser(obj: JSONObject?): RecruitChatLogBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), RecruitChatLogBean::class.java)
    }
}
