/*
 * Builds the address deletion request, which sends address_id with the user id captured from
 * preferences when the instance is built.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.UserDelAddressBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/**
 * 删除地址
 *
 */
@HttpInlet(Conn.USER_DEL_ADDRESS)
class PostUserDelAddress(asyCallBack: AsyCallBack<UserDelAddressBean>) : BaseAsyPostAuth<UserDelAddressBean>(asyCallBack) {

    // 用户id
     var id: String? = BaseApplication.basePreferences.userId


    /*地址id*/
     var address_id: String? = null




    override fun parser(jsonObject: JSONObject?): UserDelAddressBean? {
        super.parser(jsonObject)

        // Returns null when jsonObject is null, since its string form "null" decodes to null. The
        // base parser's result goes unused.
        return Gson().fromJson(jsonObject.toString(), UserDelAddressBean::class.java)
    }

}
