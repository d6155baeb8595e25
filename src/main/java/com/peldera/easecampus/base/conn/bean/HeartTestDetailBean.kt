/*
 * Nested data classes hold a response envelope whose data is a list of questions, each carrying
 * its own list of answer options.
 */
package com.peldera.easecampus.base.conn.bean

data class HeartTestDetailBean(
    val code: Int?,
    val data: List<Data>?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * Every field is nullable, and user_choose is the only var, so a selection can be written onto
     * an already built question.
     */
    data class Data(
        val answers: List<Answer>?,
        val create_time: String?,
        val id: Int?,
        val order: Int?,
        val question: String?,
        val number: String?,
        var user_choose: String?,
        val test_id: Int?,
        val update_time: String?
    ) {
        data class Answer(
            val answer: String?,
            val choice: String?,
            val num: String?
        )
    }
}
