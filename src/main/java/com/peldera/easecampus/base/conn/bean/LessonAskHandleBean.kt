/*
 * Response envelope with code, error and success flags, message and token; data holds only
 * ask_count.
 */
package com.peldera.easecampus.base.conn.bean

data class LessonAskHandleBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val ask_count: Int?,
    )
}
