/*
 * Pages through Conn.HEART_CONSULT_HISTORY for the stored user, split by type. The three fields
 * are private and have only Java-style setters, so they cannot be read back through this class,
 * and each setter accepts null.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.HeartConsultHistoryBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 咨询记录：type "1" 咨询我的, "2" 我咨询的（its callers set the fields through setters） */
@HttpInlet(Conn.HEART_CONSULT_HISTORY)
class GetHeartConsultHistory(asyCallBack: AsyCallBack<HeartConsultHistoryBean>) : BaseAsyGetAuth<HeartConsultHistoryBean>(asyCallBack) {
    /**
     * Defaults to the saved user id; setId(null) replaces it with null.
     */
    private var id: String? = BaseApplication.basePreferences.userId
    private var type: String? = null
    /**
     * Starts null; a caller paging through results sets it for each request.
     */
    private var page: Int? = null

    fun setId(id: String?) { this.id = id }
    fun setType(type: String?) { this.type = type }
    fun setPage(page: Int?) { this.page = page }

    override fun parser(obj: JSONObject?): HeartConsultHistoryBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), HeartConsultHistoryBean::class.java)
    }
}
