/*
 * Builds the logout request with only the user id, taken from preferences when the object is
 * constructed. It extends BaseAsyPost rather than BaseAsyPostAuth.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LoginLogoutBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/**
 * 退出登陆
 *
 */
@HttpInlet(Conn.LOGIN_LOGOUT)
class PostLoginLogout(asyCallBack: AsyCallBack<LoginLogoutBean>) : BaseAsyPost<LoginLogoutBean>(asyCallBack) {

    // 用户id
     var id: String? = BaseApplication.basePreferences.userId




    /**
     * There is no base parser call here. A null jsonObject becomes the string "null", which Gson
     * turns into a null bean.
     */
    override fun parser(jsonObject: JSONObject?): LoginLogoutBean? {

        return Gson().fromJson(jsonObject.toString(), LoginLogoutBean::class.java)
    }

}
