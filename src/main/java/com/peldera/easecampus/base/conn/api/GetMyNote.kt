/*
 * Authenticated GET whose JSON reply is mapped onto a MyNoteBean. All five query fields start
 * null, so any the caller leaves unset stay null.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.conn.bean.MyNoteBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.USER_MY_NOTE)
class GetMyNote(asyCallBack: AsyCallBack<MyNoteBean>) : BaseAsyGetAuth<MyNoteBean>(asyCallBack) {
    var id: String? = null
    var page: Int? = null
    var teacher_id: String? = null
    var term: String? = null
    var type: String? = null

    /**
     * Calls the base parser first and ignores what it returns, then lets a new Gson build the bean
     * from the full reply text.
     */
    override fun parser(obj: JSONObject?): MyNoteBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), MyNoteBean::class.java)
    }
}
