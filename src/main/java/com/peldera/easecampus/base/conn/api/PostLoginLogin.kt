package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.conn.bean.LoginLoginBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/**
 * 登陆
 *
 */
@HttpInlet(Conn.LOGIN_LOGIN)
class PostLoginLogin(asyCallBack: AsyCallBack<LoginLoginBean>) : BaseAsyPost<LoginLoginBean>(asyCallBack) {

    /*手机号*/
     var phone: String? = null

    /*验证码*/
     var msg_code: String? = null

    /*推送注册id*/
     var registration_id: String? = null




    /**
     * The return type is non-null, unlike the other requests here, and the base parser is not
     * called.
     */
    override fun parser(jsonObject: JSONObject?): LoginLoginBean {

        // If Gson yields null, for example from a null jsonObject stringified to "null", this
        // throws instead of returning null.
        return Gson().fromJson(jsonObject.toString(), LoginLoginBean::class.java)
    }

}
