/*
 * Holds a recruit_id and the stored user id for Conn.RECRUIT_ENROLL and turns the reply into a
 * RecruitEnrollBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.RecruitEnrollBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.RECRUIT_ENROLL)
class GetRecruitEnroll(asyCallBack: AsyCallBack<RecruitEnrollBean>) : BaseAsyGetAuth<RecruitEnrollBean>(asyCallBack) {
    //招聘ID
    var recruit_id: String? = null

    //用户ID
    var id: String? = null

    /**
     * The id is read when the object is built, so reusing an instance after the stored user
     * changes keeps the old id.
     */
    init {
        id = BaseApplication.basePreferences.userId
    }

    override fun parser(obj: JSONObject?): RecruitEnrollBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), RecruitEnrollBean::class.java)
    }
}
