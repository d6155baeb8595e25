/*
 * Authenticated POST to Conn.USER_REPHONE carrying the user id, a phone and a msg_code; the reply
 * becomes a UserRephoneBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.UserRephoneBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.USER_REPHONE)
class PostUserRephone(asyCallBack: AsyCallBack<UserRephoneBean>):BaseAsyPostAuth<UserRephoneBean>(asyCallBack){
    /**
     * Defaults to the stored user id when the object is built, and callers may overwrite it before
     * the request runs.
     */
    var id:String?=BaseApplication.basePreferences.getUserId()
    var phone:String?=null
    var msg_code:String?=null
    override fun parser(jsonObject: JSONObject?):UserRephoneBean {
        super.parser(jsonObject)
        return Gson().fromJson(jsonObject.toString(),UserRephoneBean::class.java)
    }
}
