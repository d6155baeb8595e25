/*
 * Immutable result record with the same five nullable properties as LessonSignBean.
 */
package com.peldera.easecampus.base.conn.bean

data class LessonTeacherCommentBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
