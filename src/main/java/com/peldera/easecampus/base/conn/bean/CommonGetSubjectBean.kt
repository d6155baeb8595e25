package com.peldera.easecampus.base.conn.bean

/**
 * 学科列表
 */
data class CommonGetSubjectBean(
    val code: Int?,
    val data: List<String?>?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
