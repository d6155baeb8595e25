/*
 * Authenticated POST to Conn.INDEX_WORK_APPLY whose only request value is the user id; the reply
 * becomes a WorkApplyBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.WorkApplyBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.INDEX_WORK_APPLY)
class  PostWorkApply(asyCallBack: AsyCallBack<WorkApplyBean>):BaseAsyPostAuth<WorkApplyBean>(asyCallBack){
    /**
     * Taken from stored preferences when the object is created, not when the request is sent.
     */
    var id:String?=BaseApplication.basePreferences.getUserId()
    override fun parser(jsonObject: JSONObject?):WorkApplyBean {
        super.parser(jsonObject)
        return Gson().fromJson(jsonObject.toString(),WorkApplyBean::class.java)
    }
}
