/*
 * Models a nested response: an envelope of status fields and a token wraps Data, whose Lessons
 * holds one page of DataX entries plus page counters. Every property is nullable, so callers must
 * null-check each level before reading a lesson.
 */
package com.peldera.easecampus.base.conn.bean

data class UserCommentsBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val count: Int?,
        val lessons: Lessons?
    ) {
        /**
         * Both the list and each of its elements are nullable, so a page can hold null entries.
         */
        data class Lessons(
            val current_page: Int?,
            val `data`: List<DataX?>?,
            val last_page: Int?,
            val per_page: Int?,
            val total: Int?
        ) {
            data class DataX(
                val date: String?,
                val end: String?,
                val end_time: String?,
                val id: Int?,
                val uncomment: Int?,
                val name: String?,
                val start: String?,
                val start_time: String?,
                val teacher_name: String?,
                val type: String?,
                val grade: String?,
                val subject: String?,
                val term: String?,
                val class_name: String?
            )
        }
    }
}
