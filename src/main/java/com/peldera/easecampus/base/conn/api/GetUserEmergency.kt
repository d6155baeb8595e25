/*
 * Authenticated GET taking only id, null until the caller sets it, whose reply is parsed into a
 * UserEmergencyBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.conn.bean.UserEmergencyBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 应急联系人 */
@HttpInlet(Conn.USER_EMERGENCY)
class GetUserEmergency(asyCallBack: AsyCallBack<UserEmergencyBean>) : BaseAsyGetAuth<UserEmergencyBean>(asyCallBack) {
    var id: String? = null
    /**
     * Gson reads the reply text. With a null obj that text is "null" and the bean is null.
     */
    override fun parser(obj: JSONObject?): UserEmergencyBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), UserEmergencyBean::class.java)
    }
}
