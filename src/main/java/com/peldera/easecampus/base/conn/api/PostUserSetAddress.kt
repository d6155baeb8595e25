/*
 * Authenticated POST to Conn.USER_SET_ADDRESS carrying the user id and an address_id; the reply
 * becomes a UserSetAddressBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.UserSetAddressBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.USER_SET_ADDRESS)
class PostUserSetAddress(asyCallBack: AsyCallBack<UserSetAddressBean>):BaseAsyPostAuth<UserSetAddressBean>(asyCallBack){
    var id:String?=BaseApplication.basePreferences.getUserId()
    /**
     * Starts null and nothing in this class assigns it, so the caller provides the address to set.
     */
    var address_id:String?=null
    override fun parser(jsonObject: JSONObject?):UserSetAddressBean {
        super.parser(jsonObject)
        return Gson().fromJson(jsonObject.toString(),UserSetAddressBean::class.java)
    }
}
