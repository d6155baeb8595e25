package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.UserHelperBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import java.io.File
import org.json.JSONObject

/**
 * Posts to user/helper. The text fields and the image list are request parameters, with the user
 * id filled in from stored preferences.
 */
@HttpInlet(Conn.USER_HELPER)
class PostUserHelper(asyCallBack: AsyCallBack<UserHelperBean>):BaseAsyPostAuth<UserHelperBean>(asyCallBack){
    var type:String?=null
    var content:String?=null
    var images:List<File>?=null
    /**
     * Read once, when this request object is built. A user id saved later is not picked up by an
     * object that already exists.
     */
    var id:String?=BaseApplication.basePreferences.getUserId()
    override fun parser(jsonObject: JSONObject?):UserHelperBean {
        super.parser(jsonObject)
        return Gson().fromJson(jsonObject.toString(),UserHelperBean::class.java)
    }

    // every uploaded image is sent under the same array key
    override fun fieldKey(fieldName: String?, position: Int): String {
        // Position is ignored, so files 0, 1 and 2 all go out under one key; the other fields keep their names.
        return if (fieldName == "images") "images[]" else fieldName!!
    }
}
