/*
 * Authenticated POST naming an activity_id, with the sender's id pre-filled from the stored
 * preferences. The reply becomes an ActivityReadBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.ActivityReadBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** Marks a campus activity read for the user. */
@HttpInlet(Conn.INDEX_ACTIVITY_READ)
class PostActivityRead(asyCallBack: AsyCallBack<ActivityReadBean>) : BaseAsyPostAuth<ActivityReadBean>(asyCallBack) {
    /**
     * This is captured when the request object is built, not when it is sent, so a later change of
     * the stored user id isn't picked up.
     */
    var id: String? = BaseApplication.basePreferences.userId
    var activity_id: String? = null
    /**
     * The base parser runs first with its return dropped, then Gson builds the bean from the reply
     * text.
     */
    override fun parser(obj: JSONObject?): ActivityReadBean {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), ActivityReadBean::class.java)
    }
}
