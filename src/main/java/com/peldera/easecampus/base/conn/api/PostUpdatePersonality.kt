/*
 * Builds the request that changes the user's signature text. It sends personality and the user id
 * read from preferences at construction time.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.UpdatePersonalityBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/**
 * 修改个性签名
 *
 */
@HttpInlet(Conn.USER_UPDATE_PERSONALITY)
class PostUpdatePersonality(asyCallBack: AsyCallBack<UpdatePersonalityBean>) : BaseAsyPostAuth<UpdatePersonalityBean>(asyCallBack) {

    // 用户id
     var id: String? = BaseApplication.basePreferences.userId

    /*个性签名*/
     var personality: String? = null




    override fun parser(jsonObject: JSONObject?): UpdatePersonalityBean? {
        super.parser(jsonObject)

        // A new Gson is made on each call and maps the whole reply into UpdatePersonalityBean,
        // ignoring the base parser's return value.
        return Gson().fromJson(jsonObject.toString(), UpdatePersonalityBean::class.java)
    }

}
