/*
 * Pages through Conn.HEART_TEST_LIST for the stored user. The id and page fields are private and
 * have setters only, so a value once set cannot be read back through this class.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.HeartTestListBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 测评列表（its caller sets the fields through setters） */
@HttpInlet(Conn.HEART_TEST_LIST)
class GetHeartTestList(asyCallBack: AsyCallBack<HeartTestListBean>) : BaseAsyGetAuth<HeartTestListBean>(asyCallBack) {
    private var id: String? = BaseApplication.basePreferences.userId
    /**
     * Null until setPage is called; the caller picks which page number comes first.
     */
    private var page: Int? = null

    fun setId(id: String?) { this.id = id }
    fun setPage(page: Int?) { this.page = page }

    override fun parser(obj: JSONObject?): HeartTestListBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), HeartTestListBean::class.java)
    }
}
