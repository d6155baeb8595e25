/*
 * Immutable data holders for a response envelope with status fields, a token and a payload of two
 * nullable lists, Ineaxm entries and Unexam entries.
 */
package com.peldera.easecampus.base.conn.bean

data class ExamUserBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val ineaxm: List<Ineaxm?>?,
        val unexam: List<Unexam?>?
    ) {
        /**
         * Unlike Unexam, each entry also carries a time string.
         */
        data class Ineaxm(
            val headimg: String?,
            val id: Int?,
            val name: String?,
            val time: String?
        )

        data class Unexam(
            val headimg: String?,
            val id: Int?,
            val name: String?
        )
    }
}
