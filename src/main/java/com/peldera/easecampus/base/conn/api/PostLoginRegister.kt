/*
 * POST through BaseAsyPost rather than the Auth bases every other request here extends. Its
 * registration details are all strings that start null, and the reply becomes a LoginRegisterBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.conn.bean.LoginRegisterBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/**
 * 注册
 *
 */
@HttpInlet(Conn.LOGIN_REGISTER)
class PostLoginRegister(asyCallBack: AsyCallBack<LoginRegisterBean>) : BaseAsyPost<LoginRegisterBean>(asyCallBack) {
    /**
     * Unlike most requests here, no id is pre-filled from stored preferences, and every field
     * comes from the caller.
     */
    var phone: String? = null
    var name: String? = null
    var school: String? = null
    var faculty: String? = null
    var grade: String? = null
    var subject: String? = null

    /*班级id，选了分组时为分组id*/
    var class_id: String? = null
    var idcard: String? = null
    var birth: String? = null
    var sex: String? = null

    /*推送注册id*/
    var registration_id: String? = null

    /**
     * Unlike every other parser here, this one skips super.parser and hands the reply straight to
     * Gson. A null jsonObject yields a null bean.
     */
    override fun parser(jsonObject: JSONObject?): LoginRegisterBean? {
        return Gson().fromJson(jsonObject.toString(), LoginRegisterBean::class.java)
    }
}
