/*
 * Holds a timetable response as nested immutable value types: a status envelope wraps a Data
 * block, whose table list holds Table entries that each carry a date and a list of Lesson entries.
 * Every property is nullable with no default, so each must be passed at construction and readers
 * must handle null.
 */
package com.peldera.easecampus.base.conn.bean

data class TimeTableBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * The backticks let the Kotlin keyword class serve as a property name.
     */
    data class Data(
        val `class`: String?,
        val grade: String?,
        val hours: String?,
        val subject: String?,
        val table: List<Table>?,
        val term: String?,
        val term_end: String?,
        val term_start: String?,
        val term_year: String?
    ) {
        data class Table(
            val date: String?,
            val is_rest: Int?,
            val uncomment: Int?,
            val lessons: List<Lesson>?
        )

        /**
         * Times and dates stay strings here, so any ordering or arithmetic on them must parse them
         * first.
         */
        data class Lesson(
            val address: String?,
            val end: String?,
            val end_time: String?,
            val id: Int?,
            val is_clock: Int?,
            val is_sign: Int?,
            val name: String?,
            val noon: String?,
            val sign_time: String?,
            val start: String?,
            val start_time: String?,
            val status: String?,
            val teacher_id: Int?,
            val note_count: Int?,
            val teacher_name: String?,
            val type: String?,
            val grade: String?,
            val subject: String?,
            val class_name: String?,
            val term: String?
        )
    }
}
