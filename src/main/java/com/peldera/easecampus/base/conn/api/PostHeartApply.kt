/*
 * Authenticated POST that sends good_at and picture files along with the pre-filled user id, and
 * its reply becomes a HeartApplyBean. The files are private and filled only through setImages and
 * setLogo. fieldKey returns every field name except images unchanged and throws on a null name.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.HeartApplyBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import java.io.File
import org.json.JSONObject

/** 申请心理咨询师：images 资格证, logo 形象照, good_at 专业擅长 */
@HttpInlet(Conn.HEART_APPLY)
class PostHeartApply(asyCallBack: AsyCallBack<HeartApplyBean>) : BaseAsyPostAuth<HeartApplyBean>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId
    var good_at: String? = null
    /**
     * This is private, so only setImages fills it, and it stays null until that is called.
     */
    private var images: List<File>? = null
    private var logo: File? = null

    fun setImages(images: List<File>?) { this.images = images }
    fun setLogo(logo: File?) { this.logo = logo }

    // 多图上传时字段名为images[]
    override fun fieldKey(fieldName: String?, fieldOrder: Int): String = if (fieldName == "images") "images[]" else fieldName!!

    /**
     * The base parser runs first with its result ignored, then Gson builds the bean from the full
     * reply text.
     */
    override fun parser(obj: JSONObject?): HeartApplyBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), HeartApplyBean::class.java)
    }
}
