/*
 * Authenticated GET whose reply becomes a UserEcoinBean. Unlike the requests whose id starts null,
 * this one fills id from the stored preferences.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.UserEcoinBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** The user's coin balance. */
@HttpInlet(Conn.USER_ECOIN)
class GetUserEcoin(asyCallBack: AsyCallBack<UserEcoinBean>) : BaseAsyGetAuth<UserEcoinBean>(asyCallBack) {
    /**
     * This is read at construction, so a fresh instance is needed after the stored user id
     * changes.
     */
    var id: String? = BaseApplication.basePreferences.userId

    override fun parser(obj: JSONObject?): UserEcoinBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), UserEcoinBean::class.java)
    }
}
