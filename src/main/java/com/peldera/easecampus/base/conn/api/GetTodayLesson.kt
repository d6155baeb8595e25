/*
 * Authenticated GET for Conn.INDEX_TODAY_LESSON that takes only id, null at start, and maps the
 * reply onto a TodayLessonBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.conn.bean.TodayLessonBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.INDEX_TODAY_LESSON)
class GetTodayLesson(asyCallBack: AsyCallBack<TodayLessonBean>) : BaseAsyGetAuth<TodayLessonBean>(asyCallBack) {
    var id: String? = null

    /**
     * Base parsing runs first with its result unused, and the bean comes from Gson reading the
     * reply text.
     */
    override fun parser(obj: JSONObject?): TodayLessonBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), TodayLessonBean::class.java)
    }
}
