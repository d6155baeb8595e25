/*
 * Logged-in GET for one announcement's content, selected by annouce_id. id starts as the stored
 * user id, and Gson maps the full response JSON to AnnounceConBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.AnnounceConBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.INDEX_ANNOUNCE_CON)
class GetAnnounceCon(asyCallBack: AsyCallBack<AnnounceConBean>) : BaseAsyGetAuth<AnnounceConBean>(asyCallBack) {
    var annouce_id: String? = null
    var id: String? = null

    init {
        id = BaseApplication.basePreferences.userId;
    }

    override fun parser(obj: JSONObject?): AnnounceConBean?{
        // The base check handles code 6 and returns null. Parsing still continues, so a code-6
        // body is also mapped into the bean.
        super.parser(obj)
        return Gson().fromJson(obj.toString(), AnnounceConBean::class.java)
    }
}
