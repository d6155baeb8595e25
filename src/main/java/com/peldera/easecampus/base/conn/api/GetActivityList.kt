/*
 * Logged-in GET for the activity list. It exposes page and id, with id taken from the stored user
 * id at construction, and Gson maps the whole response JSON to ActivityListBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.ActivityListBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.INDEX_ACTIVITY_LIST)
class GetActivityList(asyCallBack: AsyCallBack<ActivityListBean>) : BaseAsyGetAuth<ActivityListBean>(asyCallBack) {
    var page: Int? = null;
    var id: String? = null

    init {
        id = BaseApplication.basePreferences.userId;
    }

    override fun parser(obj: JSONObject?): ActivityListBean?{
        // Runs the shared code-6 logout check. Its null result is ignored, so a code-6 response is
        // still parsed below, and a null obj throws there first.
        super.parser(obj)
        return Gson().fromJson(obj.toString(), ActivityListBean::class.java)
    }
}
