/*
 * Status-only response envelope with no payload, where every field is nullable.
 */
package com.peldera.easecampus.base.conn.bean

data class CommnetLessonBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?,
)
