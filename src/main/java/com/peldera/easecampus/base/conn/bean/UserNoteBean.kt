/*
 * Wraps nullable integer counts, one per note kind plus lesson_today and uncomment, in a response
 * envelope, so callers must tell a null count apart from zero.
 */
package com.peldera.easecampus.base.conn.bean

data class UserNoteBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val lesson_note: Int?,
        val lesson_today: Int?,
        val mind_note: Int?,
        val recruit_note: Int?,
        val school_note: Int?,
        val user_note: Int?,
        val uncomment: Int?
    )
}
