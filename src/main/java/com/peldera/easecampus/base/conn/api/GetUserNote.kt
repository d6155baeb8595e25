/*
 * Authenticated GET whose id is pre-filled from the stored user id. The reply is read into a
 * UserNoteBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.UserNoteBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/**
 * 首页各入口的未读数
 */
@HttpInlet(Conn.USER_NOTE)
class GetUserNote(asyCallBack: AsyCallBack<UserNoteBean>) : BaseAsyGetAuth<UserNoteBean>(asyCallBack) {
    //用户ID
    var id: String? = BaseApplication.basePreferences.userId

    /**
     * The base parser runs before Gson, which then builds the bean. Null input gives a null
     * result.
     */
    override fun parser(obj: JSONObject?): UserNoteBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), UserNoteBean::class.java)
    }
}
