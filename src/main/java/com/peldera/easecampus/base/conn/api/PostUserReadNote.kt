/*
 * Authenticated POST to Conn.USER_READ_NOTE carrying the user id and a note_id; the reply becomes
 * a UserReadNoteBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.UserReadNoteBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.USER_READ_NOTE)
class PostUserReadNote(asyCallBack: AsyCallBack<UserReadNoteBean>):BaseAsyPostAuth<UserReadNoteBean>(asyCallBack){
    var id:String?=BaseApplication.basePreferences.getUserId()
    var note_id:String?=null
    /**
     * The base parser runs first, then Gson maps the reply's keys onto the bean's properties by
     * name.
     */
    override fun parser(jsonObject: JSONObject?):UserReadNoteBean {
        super.parser(jsonObject)
        return Gson().fromJson(jsonObject.toString(),UserReadNoteBean::class.java)
    }
}
