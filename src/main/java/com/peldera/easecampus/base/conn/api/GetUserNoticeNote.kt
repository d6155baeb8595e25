package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.UserNoticeNoteBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** The user's notices or messages, a page at a time, with the unread count. */
@HttpInlet(Conn.INDEX_USER_NOTE)
class GetUserNoticeNote(asyCallBack: AsyCallBack<UserNoticeNoteBean>) : BaseAsyGetAuth<UserNoticeNoteBean>(asyCallBack) {
    /**
     * Read from preferences at construction, so it is the user stored when this request was
     * created.
     */
    var id: String? = BaseApplication.basePreferences.userId
    /**
     * Starts null. Nothing here defaults it to the first page.
     */
    var page: Int? = null
    /** "1" notices, "2" messages */
    var type: String? = null
    override fun parser(obj: JSONObject?): UserNoticeNoteBean {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), UserNoticeNoteBean::class.java)
    }
}
