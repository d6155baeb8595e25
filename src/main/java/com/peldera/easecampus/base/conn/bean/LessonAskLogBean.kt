package com.peldera.easecampus.base.conn.bean

import com.peldera.easecampus.liveClassroom.liveBean.LiveDataBean

/** 获取提问记录历史列表  */
data class LessonAskLogBean(
    val code: Int?,
    val data: List<LiveDataBean>?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
