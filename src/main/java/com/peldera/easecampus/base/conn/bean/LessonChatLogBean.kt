/*
 * Same envelope of code, flags, message and token; nested Data pairs a last string with a
 * LiveDataBean log list.
 */
package com.peldera.easecampus.base.conn.bean

import com.peldera.easecampus.liveClassroom.liveBean.LiveDataBean

/** 获取历史聊天记录  */
data class LessonChatLogBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val last: String?,
        val log: List<LiveDataBean>?
    )
}
