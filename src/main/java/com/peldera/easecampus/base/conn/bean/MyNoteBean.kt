/*
 * Models a response envelope with status fields and a token around one page of notes. Each note
 * carries its text, timestamps and course fields such as teacher, grade, term and subject.
 */
package com.peldera.easecampus.base.conn.bean

data class MyNoteBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val current_page: Int?,
        val `data`: List<DataX>?,
        val last_page: Int?,
        val per_page: Int?,
        val total: Int?
    ) {
        /**
         * ctime and utime are kept as plain strings, so no date parsing happens at this level.
         */
        data class DataX(
            val id: Int?,
            val content: String?,
            val ctime: String?,
            val name: String?,
            val teacher: String?,
            val type: String?,
            val grade: String?,
            val term_number: Int?,
            val subject: String?,
            val class_name: String?,
            val term: String?,
            val utime: String?
        )
    }
}
