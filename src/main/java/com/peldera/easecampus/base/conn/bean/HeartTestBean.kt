/*
 * Nested value record: a status envelope wrapping one Data that describes an item by id, title,
 * description, logo and testcount, plus Comment entries bounded by min and max.
 */
package com.peldera.easecampus.base.conn.bean

data class HeartTestBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val comments: List<Comment?>?,
        val description: String?,
        val id: Int?,
        val logo: String?,
        val testcount: Int?,
        val title: String?
    ) {
        /**
         * Unlike HeartSubAnswersBean.Data.Comment, this one has its own testcount and no
         * is_select.
         */
        data class Comment(
            val comment: String?,
            val max: Int?,
            val min: Int?,
            val tags: List<String?>?,
            val testcount: Int?
        )
    }
}
