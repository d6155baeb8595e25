/*
 * Sends only the stored user id to Conn.LESSON_GIFT. The base parser sees the JSON first, then
 * Gson maps it into LessonGiftBean, giving null if obj is null.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonGiftBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 礼物: the gifts a student can give. */
@HttpInlet(Conn.LESSON_GIFT)
class GetLessonGift(asyCallBack: AsyCallBack<LessonGiftBean>) : BaseAsyGetAuth<LessonGiftBean>(asyCallBack) {
    /**
     * Taken from preferences when the request is built; a caller may overwrite it before sending.
     */
    var id: String? = BaseApplication.basePreferences.userId

    override fun parser(obj: JSONObject?): LessonGiftBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), LessonGiftBean::class.java)
    }
}
