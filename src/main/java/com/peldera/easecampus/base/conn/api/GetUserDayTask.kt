/*
 * Authenticated GET with one field, id, starting null. The JSON reply is mapped onto a
 * UserDayTaskBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.conn.bean.UserDayTaskBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 今日任务 */
@HttpInlet(Conn.USER_DAY_TASK)
class GetUserDayTask(asyCallBack: AsyCallBack<UserDayTaskBean>) : BaseAsyGetAuth<UserDayTaskBean>(asyCallBack) {
    var id: String? = null
    /**
     * The base parser runs first and its result is dropped, then Gson reads the full reply. A null
     * reply gives a null bean.
     */
    override fun parser(obj: JSONObject?): UserDayTaskBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), UserDayTaskBean::class.java)
    }
}
