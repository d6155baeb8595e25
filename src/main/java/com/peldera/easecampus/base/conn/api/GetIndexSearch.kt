/*
 * Sends only the stored user id to Conn.INDEX_SEARCH. After super.parser sees the JSON, Gson maps
 * it into IndexSearchBean. Unlike its siblings, the parser's return type is declared non-null.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.IndexSearchBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** The hot search words. */
@HttpInlet(Conn.INDEX_SEARCH)
class GetIndexSearch(asyCallBack: AsyCallBack<IndexSearchBean>) : BaseAsyGetAuth<IndexSearchBean>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId

    override fun parser(obj: JSONObject?): IndexSearchBean {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), IndexSearchBean::class.java)
    }
}
