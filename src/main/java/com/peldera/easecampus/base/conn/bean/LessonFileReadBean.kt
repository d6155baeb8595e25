/*
 * Has the same nullable status-and-token shape as the direct-comment response, with no data
 * payload.
 */
package com.peldera.easecampus.base.conn.bean

data class LessonFileReadBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
