/*
 * Immutable result record with the same five nullable properties as LessonRejectSignBean.
 */
package com.peldera.easecampus.base.conn.bean

data class LessonSignBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
