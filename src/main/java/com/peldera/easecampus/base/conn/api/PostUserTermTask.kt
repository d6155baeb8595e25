/*
 * Authenticated POST to Conn.USER_TERM_TASK whose only request value is the user id; the reply
 * becomes a UserTermTaskBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.UserTermTaskBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.USER_TERM_TASK)
class PostUserTermTask(asyCallBack: AsyCallBack<UserTermTaskBean>):BaseAsyPostAuth<UserTermTaskBean>(asyCallBack){
    var id:String?=BaseApplication.basePreferences.getUserId()
    /**
     * The base parser runs before Gson builds the bean from the reply's full JSON text.
     */
    override fun parser(jsonObject: JSONObject?):UserTermTaskBean {
        super.parser(jsonObject)
        return Gson().fromJson(jsonObject.toString(),UserTermTaskBean::class.java)
    }
}
