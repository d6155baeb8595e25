/*
 * Bare status envelope with code, flags, message and token, but no payload.
 */
package com.peldera.easecampus.base.conn.bean

data class RecruitListenBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
