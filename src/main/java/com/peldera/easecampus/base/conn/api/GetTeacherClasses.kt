/*
 * Authenticated GET for Conn.USER_TEACHER_CLASSES whose reply fills a UserMyClassesBean, the same
 * bean GetUserMyClasses yields. id, page and the four filter fields all start null.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.conn.bean.UserMyClassesBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

@HttpInlet(Conn.USER_TEACHER_CLASSES)
class GetTeacherClasses(asyCallBack: AsyCallBack<UserMyClassesBean>) : BaseAsyGetAuth<UserMyClassesBean>(asyCallBack) {
    var id: String? = null
    var page: Int? = null
    var term: String? = null
    var subject: String? = null
    var grade: String? = null
    var class_name: String? = null

    /**
     * The base parser's result is dropped. A null obj becomes the text "null", for which Gson
     * returns null rather than a bean.
     */
    override fun parser(obj: JSONObject?): UserMyClassesBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), UserMyClassesBean::class.java)
    }
}
