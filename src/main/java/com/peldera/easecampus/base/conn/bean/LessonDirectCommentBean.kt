/*
 * Carries only nullable status fields and a token, with no data payload.
 */
package com.peldera.easecampus.base.conn.bean

data class LessonDirectCommentBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
