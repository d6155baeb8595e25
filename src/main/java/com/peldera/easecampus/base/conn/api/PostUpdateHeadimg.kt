/*
 * Builds the avatar update request, which carries the new image as a File in file along with the
 * user id captured from preferences when the object is created.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.UpdateHeadimgBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import java.io.File
import org.json.JSONObject

/**
 * 修改头像
 *
 */
@HttpInlet(Conn.USER_UPDATE_HEADIMG)
class PostUpdateHeadimg(asyCallBack: AsyCallBack<UpdateHeadimgBean>) : BaseAsyPostAuth<UpdateHeadimgBean>(asyCallBack) {

    // 用户id
     var id: String? = BaseApplication.basePreferences.userId


    /*图片*/
     var file: File? = null




    override fun parser(jsonObject: JSONObject?): UpdateHeadimgBean? {
        super.parser(jsonObject)

        // The return value of super.parser is discarded, and the bean comes from Gson over the
        // full JSON text.
        return Gson().fromJson(jsonObject.toString(), UpdateHeadimgBean::class.java)
    }

}
