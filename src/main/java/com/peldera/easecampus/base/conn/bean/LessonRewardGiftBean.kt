/*
 * Immutable result record without a token; all four properties may be null.
 */
package com.peldera.easecampus.base.conn.bean

data class LessonRewardGiftBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
)
