/*
 * Holds a status envelope (code, error and success flags, message, token) whose nested Data
 * carries an is_host value and a list of per-person entries. Every property is nullable, so
 * callers must null-check before use.
 */
package com.peldera.easecampus.base.conn.bean

data class RecruitApplyListBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val is_host: Int?,
        val list: List<Lists>?
    ) {
        /**
         * One entry per person. The meaning of noread, status and usertype is not defined in this
         * code.
         */
        data class Lists(
            val age: Int?,
            val grade: String?,
            val headimg: String?,
            val id: Int?,
            val name: String?,
            val noread: Int?,
            val sex: String?,
            val subject: String?,
            val time: String?,
            val room_id: String?,
            val user_id: Int?,
            val usertype: Int?,
            val status:Int?
        )
    }
}
