/*
 * Request for Conn.INDEX_RANKING_LIST with id, faculty and type, all null by default. Unlike its
 * siblings, id is not filled from preferences.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.conn.bean.IndexRankingListBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 教师排行榜: faculty 空为全校, type 空为全部课程类型 */
@HttpInlet(Conn.INDEX_RANKING_LIST)
class GetIndexRankingList(asyCallBack: AsyCallBack<IndexRankingListBean>) : BaseAsyGetAuth<IndexRankingListBean>(asyCallBack) {
    var id: String? = null
    var faculty: String? = null
    var type: String? = null
    /**
     * The base parser sees the JSON before Gson maps it into IndexRankingListBean.
     */
    override fun parser(obj: JSONObject?): IndexRankingListBean? {
        super.parser(obj)
        return Gson().fromJson(obj.toString(), IndexRankingListBean::class.java)
    }
}
