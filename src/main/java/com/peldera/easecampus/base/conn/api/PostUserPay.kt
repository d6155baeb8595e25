/*
 * Authenticated POST to Conn.USER_PAY carrying the user id and a money value; the reply becomes a
 * UserPayBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.UserPayBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.USER_PAY)
class PostUserPay(asyCallBack: AsyCallBack<UserPayBean>):BaseAsyPostAuth<UserPayBean>(asyCallBack){
    /**
     * Read once at construction, so later changes to the stored user are not seen.
     */
    var id:String?=BaseApplication.basePreferences.getUserId()
    var money:String?=null
    override fun parser(jsonObject: JSONObject?):UserPayBean {
        super.parser(jsonObject)
        return Gson().fromJson(jsonObject.toString(),UserPayBean::class.java)
    }
}
