/*
 * Immutable result record whose nested Data carries a single nullable score.
 */
package com.peldera.easecampus.base.conn.bean

data class LessonSubAnswersBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val score: Int?
    )
}
