/*
 * Holds a paged list of classes inside a response envelope of code, flags, message and token, and
 * each class entry nests its teacher, term and latest message. Every property is nullable, so
 * callers must check each value before use.
 */
package com.peldera.easecampus.base.conn.bean

data class UserMyClassesBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * One page of results: current_page and last_page bound the paging, per_page and total give
     * its size, and data holds the class entries.
     */
    data class Data(
        val current_page: Int?,
        val `data`: List<DataX>?,
        val last_page: Int?,
        val per_page: Int?,
        val total: Int?
    ) {
        data class DataX(
            val class_id: Int?,
            val count: Int?,
            val id: Int?,
            val last_message: LastMessage?,
            val name: String?,
            val teacher_headimg: String?,
            val teacher_id: Int?,
            val teacher_name: String?,
            val term: String?,
            val term_number: Int?,
            val grade: String?,
            val subject: String?,
            val class_name: String?
        ) {
            data class LastMessage(
                val content: String?,
                val create_time: String?,
                val name: String?,
                val time: String?
            )
        }
    }
}
