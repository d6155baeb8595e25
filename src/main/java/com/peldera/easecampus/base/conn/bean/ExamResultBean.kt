/*
 * Holds an exam result response: a nullable status envelope whose data is a flat list of
 * per-question Data entries rather than a paged object.
 */
package com.peldera.easecampus.base.conn.bean

data class ExamResultBean(

    val code: Int?,
    val `data`: List<Data>?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?

) {
    data class Data(
        val count: Int?,
        val id: Int?,
        val order: Int?,
        val rate: Int?,//题目答对率
        val type: Int?,
        val write_answer: String?
    )
}
