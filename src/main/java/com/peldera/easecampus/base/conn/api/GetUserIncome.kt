/*
 * Authenticated GET that pages into a UserIncomeBean. id starts null and page starts at 1, as in
 * GetUserAccount but without the type field.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.conn.bean.UserIncomeBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 收入明细, 按页 */
@HttpInlet(Conn.USER_INCOME)
class GetUserIncome(asyCallBack: AsyCallBack<UserIncomeBean>) : BaseAsyGetAuth<UserIncomeBean>(asyCallBack) {
    var id: String? = null
    var page: Int = 1
    /**
     * The base parser's result is ignored, and the bean is built from the whole reply.
     */
    override fun parser(obj: JSONObject?): UserIncomeBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), UserIncomeBean::class.java)
    }
}
