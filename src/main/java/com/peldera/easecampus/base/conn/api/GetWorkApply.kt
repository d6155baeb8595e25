/*
 * Authenticated GET that reads a WorkApplyBean. Its id is taken from the stored preferences when
 * the object is constructed, so an instance kept across a user change still sends the old id.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.WorkApplyBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/**
 * 职能申请状态：status 0 可申请，其它为审核中
 */
@HttpInlet(Conn.INDEX_WORK_APPLY)
class GetWorkApply(asyCallBack: AsyCallBack<WorkApplyBean>) : BaseAsyGetAuth<WorkApplyBean>(asyCallBack) {
    //用户ID
    var id: String? = BaseApplication.basePreferences.userId

    /**
     * Gson maps the reply text onto the bean after the base parser runs. A null obj gives the text
     * "null" and a null bean.
     */
    override fun parser(obj: JSONObject?): WorkApplyBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), WorkApplyBean::class.java)
    }
}
