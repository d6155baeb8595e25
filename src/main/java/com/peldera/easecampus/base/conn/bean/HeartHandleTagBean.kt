/*
 * Holds a status-only reply: code, flags, message and token, with no payload.
 */
package com.peldera.easecampus.base.conn.bean

data class HeartHandleTagBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
