/*
 * Builds a request to read all of the user's notes. Its only parameter is the user id captured
 * from preferences at construction.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.ReadAllNoteBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/**
 * 读取所有笔记
 *
 */
@HttpInlet(Conn.USER_READ_ALL_NOTE)
class PostReadAllNote(asyCallBack: AsyCallBack<ReadAllNoteBean>) : BaseAsyPostAuth<ReadAllNoteBean>(asyCallBack) {

    // 用户id
     var id: String? = BaseApplication.basePreferences.userId




    override fun parser(jsonObject: JSONObject?): ReadAllNoteBean? {
        super.parser(jsonObject)

        // The result of super.parser is ignored. The bean is decoded from the whole JSON text, so
        // the reply's shape must match ReadAllNoteBean.
        return Gson().fromJson(jsonObject.toString(), ReadAllNoteBean::class.java)
    }

}
