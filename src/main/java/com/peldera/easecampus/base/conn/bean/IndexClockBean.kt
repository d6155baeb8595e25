/*
 * Holds a status-only response (code, flags, message, token), all nullable and with no data
 * payload.
 */
package com.peldera.easecampus.base.conn.bean

data class IndexClockBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
