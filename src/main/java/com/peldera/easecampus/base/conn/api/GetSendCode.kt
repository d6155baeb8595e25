/*
 * Holds a phone number and type for Conn.COMMON_SEND_CODE and maps the reply to a SendCodeBean.
 * Unlike the other requests here, it extends BaseAsyGet, fills no user id and does not call the
 * base parser.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.conn.bean.SendCodeBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.COMMON_SEND_CODE)
class GetSendCode (asyCallBack: AsyCallBack<SendCodeBean>): BaseAsyGet<SendCodeBean>(asyCallBack){
    //手机号
    var phone : String? = null
    //类型
    var type:String? = null
    override fun parser(obj: JSONObject?): SendCodeBean {
        return Gson().fromJson<SendCodeBean>(obj.toString(), SendCodeBean::class.java)
    }
}
