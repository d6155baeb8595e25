/*
 * Models a response made of nullable status fields and a nested Data summary, so callers must
 * null-check at every level before reading.
 */
package com.peldera.easecampus.base.conn.bean

data class LessonCommentsBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val all: Int?,
        val average_star: String?,
        val avg1: String?,
        val avg2: String?,
        val avg3: String?,
        val avg4: String?,
        val avg5: String?,
        val avg6: String?,
        val comment_count: Int?,
        val comment_rate: String?,
        val comments: List<Comment?>?
    ) {
        /**
         * Entries can be null themselves, because the list is typed List<Comment?>.
         */
        data class Comment(
            val id: Int?,
            val other: String?,
            val score: String?
        )
    }
}
