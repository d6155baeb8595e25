/*
 * Authenticated POST that carries a File alongside lesson_id and the pre-filled user id. The reply
 * JSON becomes a LessonFileUploadBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import java.io.File
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonFileUploadBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 上传图片，进行课后记录: uploads a chat picture or voice; answers its path (and a picture's size). */
@HttpInlet(Conn.LESSON_FILE_UPLOAD)
class PostLessonFileUpload(asyCallBack: AsyCallBack<LessonFileUploadBean>) : BaseAsyPostAuth<LessonFileUploadBean>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId
    var lesson_id: String? = null
    /**
     * This is public and nullable and set directly, unlike PostHeartApply, whose files are private
     * behind setters.
     */
    var file: File? = null

    /**
     * The base parser runs, its result is dropped, and Gson builds the bean. A null obj yields a
     * null bean.
     */
    override fun parser(obj: JSONObject?): LessonFileUploadBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), LessonFileUploadBean::class.java)
    }
}
