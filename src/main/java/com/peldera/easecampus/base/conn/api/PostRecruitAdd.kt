/*
 * Builds the recruitment posting request. It has text fields for title, need, description and the
 * start and end times, plus a poster File, a video File and a list of image Files. fieldKey
 * renames the images field so that the multi-file list goes under images[], and parser decodes the
 * reply into RecruitAddBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.RecruitAddBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import java.io.File
import org.json.JSONObject

/**
 * 招募信息发布
 *
 */
@HttpInlet(Conn.RECRUIT_ADD)
class PostRecruitAdd(asyCallBack: AsyCallBack<RecruitAddBean>) : BaseAsyPostAuth<RecruitAddBean>(asyCallBack) {

    // 多图上传时字段名为images[]
    override fun fieldKey(fieldName: String?, fieldOrder: Int): String {
        // For example, a field named "images" becomes "images[]" while "poster" stays "poster".
        // The fieldOrder argument is not used.
        return if (fieldName == "images") {
            "images[]"
        } else {
            // A null fieldName reaching this branch throws NullPointerException.
            fieldName!!
        }
    }
    // 用户id
     var id: String? = BaseApplication.basePreferences.userId


    /*标题*/
     var title: String? = null

    /*必要信息*/
     var need: String? = null

    /*活动说明*/
     var description: String? = null

    /*海报*/
     var poster: File? = null

    /*图片*/
     var images: List<File>? = null

    /*结束时间*/
     var end_time: String? = null

    /*开始时间*/
     var start_time: String? = null

    /*视频*/
     var video: File? = null




    override fun parser(jsonObject: JSONObject?): RecruitAddBean? {
        super.parser(jsonObject)

        return Gson().fromJson(jsonObject.toString(), RecruitAddBean::class.java)
    }

}
