/*
 * Builds the request that accepts an application to a recruitment. It sends apply_id and
 * recruit_id with the user id read from preferences when the instance is built.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.RecruitAgreeApplyBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/**
 * 招募同意申请
 *
 */
@HttpInlet(Conn.RECRUIT_AGREE_APPLY)
class PostRecruitAgreeApply(asyCallBack: AsyCallBack<RecruitAgreeApplyBean>) : BaseAsyPostAuth<RecruitAgreeApplyBean>(asyCallBack) {

    // 用户id
     var id: String? = BaseApplication.basePreferences.userId


    /*申请id*/
     var apply_id: String? = null


    /*招募id*/
     var recruit_id: String? = null




    override fun parser(jsonObject: JSONObject?): RecruitAgreeApplyBean? {
        super.parser(jsonObject)

        // The base parser runs first, but its result is dropped. Gson then decodes the full reply
        // into RecruitAgreeApplyBean.
        return Gson().fromJson(jsonObject.toString(), RecruitAgreeApplyBean::class.java)
    }

}
