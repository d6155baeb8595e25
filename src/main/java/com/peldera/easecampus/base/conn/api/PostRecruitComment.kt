/*
 * Authenticated POST that sends content for a recruit_id, with an optional comment_id. id is
 * pre-filled from stored preferences, and the reply becomes a RecruitCommentBean.
 */
package com.peldera.easecampus.base.conn.api

import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.RecruitCommentBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.note.HttpInlet
import org.json.JSONObject

/** 评论：comment_id 为空是评论招募，否则回复该评论 */
@HttpInlet(Conn.RECRUIT_COMMENT)
class PostRecruitComment(asyCallBack: AsyCallBack<RecruitCommentBean>) : BaseAsyPostAuth<RecruitCommentBean>(asyCallBack) {
    var id: String? = BaseApplication.basePreferences.userId
    var recruit_id: String? = null
    var content: String? = null
    /**
     * This starts null, so the first case of the comment above applies unless the caller sets it.
     */
    var comment_id: String? = null

    /**
     * The base parser runs first with its result dropped, then Gson builds the bean from the full
     * reply text.
     */
    override fun parser(jsonObject: JSONObject?): RecruitCommentBean? {
        super.parser(jsonObject)
        return Gson().fromJson(jsonObject.toString(), RecruitCommentBean::class.java)
    }
}
