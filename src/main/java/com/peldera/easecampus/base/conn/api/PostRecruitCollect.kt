/*
 * Builds the request that saves a recruitment to the user's collection. The caller sets
 * recruit_id, and id comes from preferences at construction.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.RecruitCollectBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/**
 * 招募收藏
 *
 */
@HttpInlet(Conn.RECRUIT_COLLECT)
class PostRecruitCollect(asyCallBack: AsyCallBack<RecruitCollectBean>) : BaseAsyPostAuth<RecruitCollectBean>(asyCallBack) {

    // 用户id
     var id: String? = BaseApplication.basePreferences.userId


    /*招募id*/
     var recruit_id: String? = null




    override fun parser(jsonObject: JSONObject?): RecruitCollectBean? {
        super.parser(jsonObject)

        // Gson decodes the entire JSON. A null reply becomes null, which matches the nullable
        // return type.
        return Gson().fromJson(jsonObject.toString(), RecruitCollectBean::class.java)
    }

}
