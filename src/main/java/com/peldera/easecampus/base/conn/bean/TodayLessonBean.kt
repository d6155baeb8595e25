/*
 * Models a response listing today's lessons: status fields and a token wrap a Data with the date,
 * the weekday and a list of lesson entries; every field is nullable, so callers null-check each
 * level.
 */
package com.peldera.easecampus.base.conn.bean

data class TodayLessonBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val list: List<Lists>?,
        val today: String?,
        val weekday: String?
    ) {
        /**
         * is_clock is the only var here, so an entry's value can be changed in place after it is
         * built.
         */
        data class Lists(
            val address: String?,
            val end: String?,
            val end_time: String?,
            val id: Int?,
            var is_clock: Int?,
            val is_sign: Int?,
            val name: String?,
            val noon: String?,
            val sign_time: String?,
            val start: String?,
            val start_time: String?,
            val status: String?,
            val teacher_id: Int?,
            val note_count: Int?, // 有效课堂笔记数量
            val teacher_name: String?,
            val teacher: String?,
            val type: String?,
            val grade: String?,
            val subject: String?,
            val class_name: String?,
            val term: String?
        )
    }
}
