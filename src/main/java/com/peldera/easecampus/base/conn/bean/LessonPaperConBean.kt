/*
 * Models a response whose data is a list of questions, each with its candidate answers;
 * user_choose and is_write are the only mutable fields, so they can be set after the object is
 * built.
 */
package com.peldera.easecampus.base.conn.bean

data class LessonPaperConBean(
    val code: Int?,
    val `data`: List<Data>?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val answers: List<Answer>?,
        val id: Int?,
        val order: Int?,
        val question: String?, // 问题
        val type: Int?,
        val write_answer: String?,
        var user_choose: String?
    ) {
        /**
         * One candidate answer; rate is kept as a string.
         */
        data class Answer(
            val answer: String?, // 备选答案
            val choice: String?, // 选项号
            val choose_count: Int?, // 人数
            val is_choose: Int?, // 是否为答案
            var is_write: Int?, // 是否选择
            val rate: String?, // 百分比
        )
    }
}
