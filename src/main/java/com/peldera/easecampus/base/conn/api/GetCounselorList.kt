/*
 * Pages through Conn.HEART_COUNSELOR_LIST, sending the stored user id and a page number. parser
 * lets the base class see the JSON, then maps it with Gson.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.CounselorListBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 咨询师列表 */
@HttpInlet(Conn.HEART_COUNSELOR_LIST)
class GetCounselorList(asyCallBack: AsyCallBack<CounselorListBean>) : BaseAsyGetAuth<CounselorListBean>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId
    /**
     * Null until the caller chooses a page.
     */
    var page: Int? = null

    override fun parser(obj: JSONObject?): CounselorListBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), CounselorListBean::class.java)
    }
}
