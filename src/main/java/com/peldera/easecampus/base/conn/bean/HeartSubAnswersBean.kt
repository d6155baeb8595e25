/*
 * Nested value record: a status envelope wrapping one Data, whose score, comment and tags sit
 * beside a list of Comment entries, each bounded by min and max.
 */
package com.peldera.easecampus.base.conn.bean

data class HeartSubAnswersBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val comment: String?,
        val comments: List<Comment?>?,
        val score: Int?,
        val tags: List<String?>?
    ) {
        /**
         * Every field, including each list element, is nullable, so an absent value stays null.
         */
        data class Comment(
            val comment: String?,
            val is_select: Int?,
            val max: Int?,
            val min: Int?,
            val tags: List<String?>?
        )
    }
}
