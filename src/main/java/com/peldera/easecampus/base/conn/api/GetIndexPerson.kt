/*
 * Sends two ids to Conn.INDEX_PERSON: id, taken from preferences, and person_id, set by the
 * caller. Gson maps the reply into IndexPersonBean after super.parser.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.IndexPersonBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 用户名片：person_id 为所看的人 */
@HttpInlet(Conn.INDEX_PERSON)
class GetIndexPerson(asyCallBack: AsyCallBack<IndexPersonBean>) : BaseAsyGetAuth<IndexPersonBean>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId
    /**
     * Stays null unless the caller sets it.
     */
    var person_id: String? = null

    override fun parser(obj: JSONObject?): IndexPersonBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), IndexPersonBean::class.java)
    }
}
