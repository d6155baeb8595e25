/*
 * Sends the stored user id and a page number to Conn.INDEX_EDU_LIST. The callback type is the
 * nullable IndexEduListBean?, which matches a parser that can return null.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.IndexEduListBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** Academic announcements, a page at a time, with the user's read state. */
@HttpInlet(Conn.INDEX_EDU_LIST)
class GetIndexEduList(asyCallBack: AsyCallBack<IndexEduListBean?>) : BaseAsyGetAuth<IndexEduListBean?>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId
    /**
     * Null until the caller sets a page.
     */
    var page: Int? = null
    override fun parser(obj: JSONObject?): IndexEduListBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), IndexEduListBean::class.java)
    }
}
