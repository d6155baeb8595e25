/*
 * Same envelope fields as the other beans, but data is a list of LiveDataBean items and may be
 * null.
 */
package com.peldera.easecampus.base.conn.bean

import com.peldera.easecampus.liveClassroom.liveBean.LiveDataBean

data class RecruitChatLogBean(
    val code: Int?,
    val data: List<LiveDataBean>?,// 历史消息列表
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
