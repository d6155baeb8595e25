/*
 * Status-only envelope with code, flags, message and token, and no data payload.
 */
package com.peldera.easecampus.base.conn.bean

data class RecruitCollectBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
