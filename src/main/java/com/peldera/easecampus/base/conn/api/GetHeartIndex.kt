/*
 * Sends only the stored user id to Conn.HEART_INDEX. parser gives the base class the JSON, then
 * maps it into HeartIndexBean with Gson. It returns null when obj is null, because toString yields
 * "null".
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.HeartIndexBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 心理疏导室首页 */
@HttpInlet(Conn.HEART_INDEX)
class GetHeartIndex(asyCallBack: AsyCallBack<HeartIndexBean>) : BaseAsyGetAuth<HeartIndexBean>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId

    override fun parser(obj: JSONObject?): HeartIndexBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), HeartIndexBean::class.java)
    }
}
