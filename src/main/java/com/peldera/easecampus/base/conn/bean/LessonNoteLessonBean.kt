/*
 * Holds a response envelope whose data carries only the time a lesson note was last edited.
 */
package com.peldera.easecampus.base.conn.bean

data class LessonNoteLessonBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val note_lasttime: String? // 笔记最后编辑时间
    )
}
