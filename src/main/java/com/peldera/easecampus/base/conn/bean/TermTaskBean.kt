/*
 * Holds a response as nested immutable records: a status envelope wraps one term's data, which
 * groups lessons by name, each holding a list of entries. Every property and list element is
 * nullable, so readers must null-check at each level.
 */
package com.peldera.easecampus.base.conn.bean

data class TermTaskBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val lessons: List<Lesson?>?,
        val receive_count: Int?,
        val remain_days: Int?,
        val task_receive: Int?,
        val term: String?
    ) {
        data class Lesson(
            val list: List<Lists?>?,
            val name: String?
        ) {
            /**
             * Each entry has its own term and term_number fields, apart from Data.term.
             */
            data class Lists(
                val end: String?,
                val grade: String?,
                val hours: Int?,
                val id: Int?,
                val name: String?,
                val start: String?,
                val subject: String?,
                val term: String?,
                val term_number: Int?
            )
        }
    }
}
