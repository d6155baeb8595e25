package com.peldera.easecampus.base.conn.bean

/*
 *  修改个人信息
 */
data class UpdatePersonalityBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
