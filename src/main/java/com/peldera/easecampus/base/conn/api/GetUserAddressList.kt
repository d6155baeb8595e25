/*
 * Authenticated GET with a single id field, null at start, whose reply becomes a
 * UserAddressListBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.conn.bean.UserAddressListBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 地址列表 */
@HttpInlet(Conn.USER_ADDRESS_LIST)
class GetUserAddressList(asyCallBack: AsyCallBack<UserAddressListBean>) : BaseAsyGetAuth<UserAddressListBean>(asyCallBack) {
    var id: String? = null
    /**
     * The base parser's return is ignored, and Gson then builds the list bean from the full reply
     * text.
     */
    override fun parser(obj: JSONObject?): UserAddressListBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), UserAddressListBean::class.java)
    }
}
