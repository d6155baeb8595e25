package com.peldera.easecampus.base.conn.bean

/*
打卡签到，实体类
 */
data class IndexSignBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
