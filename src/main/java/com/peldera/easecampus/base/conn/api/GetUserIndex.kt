/*
 * Authenticated GET whose id is taken from the stored preferences when the object is made. The
 * reply becomes a UserIndexBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.UserIndexBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/**
 * 个人中心
 */
@HttpInlet(Conn.USER_INDEX)
class GetUserIndex(asyCallBack: AsyCallBack<UserIndexBean>) : BaseAsyGetAuth<UserIndexBean>(asyCallBack) {
    //用户ID
    var id: String? = BaseApplication.basePreferences.userId

    /**
     * Base parsing runs first. Gson then maps the full reply, turning a null obj into a null bean.
     */
    override fun parser(obj: JSONObject?): UserIndexBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), UserIndexBean::class.java)
    }
}
