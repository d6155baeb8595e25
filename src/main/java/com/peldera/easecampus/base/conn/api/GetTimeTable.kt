/*
 * Authenticated GET for Conn.INDEX_TIME_TABLE, parameterised by id, year and month as strings that
 * all start null, answering a TimeTableBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.conn.bean.TimeTableBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.INDEX_TIME_TABLE)
class GetTimeTable(asyCallBack: AsyCallBack<TimeTableBean>) : BaseAsyGetAuth<TimeTableBean>(asyCallBack) {
    var id: String? = null
    var year: String? = null
    var month: String? = null

    /**
     * Gson reads the reply's full text, so each matching key fills the bean and unknown keys are
     * skipped.
     */
    override fun parser(obj: JSONObject?): TimeTableBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), TimeTableBean::class.java)
    }
}
