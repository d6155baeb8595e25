/*
 * Builds the gift-reward request for a lesson. The caller sets gift_id, teacher_id and lesson_id,
 * and id is filled from the stored userId when the instance is created. The parser runs the base
 * parser, ignores its result, and decodes the whole JSON reply into LessonRewardGiftBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonRewardGiftBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/**
 * 打赏礼物
 *
 */
@HttpInlet(Conn.LESSON_REWARD_GIFT)
class PostLessonRewardGift(asyCallBack: AsyCallBack<LessonRewardGiftBean>) : BaseAsyPostAuth<LessonRewardGiftBean>(asyCallBack) {

    // 用户id
     var id: String? = BaseApplication.basePreferences.userId


    /*礼物id*/
    var gift_id: String? = null
    /*老师id*/
    var teacher_id: String? = null
    /*课id*/
    var lesson_id: String? = null


    override fun parser(jsonObject: JSONObject?): LessonRewardGiftBean? {
        super.parser(jsonObject)

        // A null jsonObject turns into the string "null", which Gson decodes to a null bean.
        return Gson().fromJson(jsonObject.toString(), LessonRewardGiftBean::class.java)
    }

}
