/*
 * Holds a page number and the stored user id for the Conn.USER_MY_COLLECT request and converts the
 * reply into a MyCollectBean with Gson.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.MyCollectBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.USER_MY_COLLECT)
class GetMyCollect(asyCallBack: AsyCallBack<MyCollectBean>) : BaseAsyGetAuth<MyCollectBean>(asyCallBack) {

    var page: Int? = null

    //用户ID
    var id: String? = null

    init {
        id = BaseApplication.basePreferences.userId
    }

    override fun parser(obj: JSONObject?): MyCollectBean? {
        super.parser(obj)
        // A null obj turns into the text "null", which Gson reads as null, so the method returns
        // null.
        return Gson().fromJson(obj.toString(),MyCollectBean::class.java)
    }

}
