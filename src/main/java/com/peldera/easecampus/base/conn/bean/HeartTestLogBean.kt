/*
 * Holds the heart test log response: a status envelope (code, flags, message, token) wrapping a
 * Data payload with the score, tags, comments, emergency contact and user. Every property is
 * nullable with no default, so readers must null-check each level before using it.
 */
package com.peldera.easecampus.base.conn.bean

data class HeartTestLogBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val comment: String?,
        val comments: List<Comment?>?,
        val emergency: Emergency?,
        val score: Int?,
        val tags: List<String?>?,
        val user: User?
    ) {
        /**
         * is_select is an Int rather than a Boolean, so callers compare it against a number
         * themselves.
         */
        data class Comment(
            val comment: String?,
            val is_select: Int?,
            val max: Int?,
            val min: Int?,
            val tags: List<String?>?
        )

        data class Emergency(
            val contact: String?,
            val name: String?,
            val phone: String?
        )

        data class User(
            val da: String?,
            val grade: String?,
            val headimg: String?,
            val id: Int?,
            val name: String?,
            val subject: String?
        )
    }
}
