/*
 * Makes one call to Conn.INDEX_INDEX with just the stored user id. parser passes the JSON to the
 * base class, then maps all of it into a single IndexIndexBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.IndexIndexBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/**
 * 首页：轮播图、公告、今日课程、校园动态或教务公告、热门招募
 */
@HttpInlet(Conn.INDEX_INDEX)
class GetIndexIndex(asyCallBack: AsyCallBack<IndexIndexBean>) : BaseAsyGetAuth<IndexIndexBean>(asyCallBack) {
    //用户ID
    var id: String? = BaseApplication.basePreferences.userId

    /**
     * A null obj maps to a null bean, since Kotlin's toString on null gives "null".
     */
    override fun parser(obj: JSONObject?): IndexIndexBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), IndexIndexBean::class.java)
    }
}
