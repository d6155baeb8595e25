/*
 * Authenticated POST that sends an edu_id with the user id read from stored preferences at
 * construction. The reply maps onto an IndexEduReadBean, declared nullable in the callback type.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.IndexEduReadBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** Marks an academic announcement read for the user. */
@HttpInlet(Conn.INDEX_EDU_READ)
class PostIndexEduRead(asyCallBack: AsyCallBack<IndexEduReadBean?>) : BaseAsyPostAuth<IndexEduReadBean?>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId
    var edu_id: String? = null
    /**
     * Gson reads the whole reply. Given the text "null" for a null obj, it returns null.
     */
    override fun parser(obj: JSONObject?): IndexEduReadBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), IndexEduReadBean::class.java)
    }
}
