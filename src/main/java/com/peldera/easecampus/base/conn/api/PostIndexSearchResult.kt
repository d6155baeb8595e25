/*
 * Authenticated POST sending keywords with the pre-filled user id. It has the same fields, parser
 * and bean as PostHeartSearch and differs only in the Conn.INDEX_SEARCH inlet.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.IndexSearchResultBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** Full-text search: users, lessons, recruitments, tests and counsellors. */
@HttpInlet(Conn.INDEX_SEARCH)
class PostIndexSearchResult(asyCallBack: AsyCallBack<IndexSearchResultBean?>) : BaseAsyPostAuth<IndexSearchResultBean?>(asyCallBack) {
    /**
     * This is read from preferences as the object is created, so reusing the instance across a
     * user change keeps the old id.
     */
    var id: String? = BaseApplication.basePreferences.userId
    var keywords: String? = null
    /**
     * The base parser runs first, then Gson maps the reply. A null obj gives a null result.
     */
    override fun parser(obj: JSONObject?): IndexSearchResultBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), IndexSearchResultBean::class.java)
    }
}
