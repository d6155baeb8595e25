/*
 * Reply holding only status fields and a token, with no data payload.
 */
package com.peldera.easecampus.base.conn.bean

data class ActivityReadBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
