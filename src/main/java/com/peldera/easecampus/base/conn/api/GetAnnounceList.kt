/*
 * Logged-in GET for the paged announcement list. It exposes page and id, with id prefilled from
 * the stored user id, and Gson maps the whole response to AnnounceListBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.AnnounceListBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.INDEX_ANNOUNCE_LIST)
class GetAnnounceList(asyCallBack: AsyCallBack<AnnounceListBean>) : BaseAsyGetAuth<AnnounceListBean>(asyCallBack) {
    var page: Int? = null;
    var id: String? = null

    init {
        id = BaseApplication.basePreferences.userId;
    }

    override fun parser(obj: JSONObject?): AnnounceListBean?{
        // This call only runs the forced-logout check. It throws on a null obj before the Gson
        // line runs, and its null return is discarded.
        super.parser(obj)
        return Gson().fromJson(obj.toString(), AnnounceListBean::class.java)
    }
}
