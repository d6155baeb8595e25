/*
 * Request for Conn.USER_CLASS_SEARCH keyed by id. Gson maps the reply into a ClassSearchBean after
 * the base parser has seen the JSON.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.conn.bean.ClassSearchBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.USER_CLASS_SEARCH)
class GetClassSearch(asyCallBack: AsyCallBack<ClassSearchBean>) : BaseAsyGetAuth<ClassSearchBean>(asyCallBack) {
    var id: String? = null

    override fun parser(obj: JSONObject?): ClassSearchBean? {
        super.parser(obj)
        // On a null obj, Kotlin's toString gives "null", which Gson maps to a null result.
        return Gson().fromJson(obj.toString(), ClassSearchBean::class.java)
    }
}
