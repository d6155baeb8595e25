/*
 * Models a response envelope with code, status flags, message and token, plus a nested payload
 * holding a consult record, is_asker and username. Every property is nullable, so callers must
 * null-check before use.
 */
package com.peldera.easecampus.base.conn.bean

data class RecruitConsultBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val consult: Consult?,
        val is_asker: Int?,
        val username: String?,
        ) {
            /**
             * Nested inside Data, so it is referenced as RecruitConsultBean.Data.Consult.
             */
            data class Consult(
                val counselor_id: Int?,
                val cuser_id: Int?,
                val id: Int?,
                val mtype: Int?,
                val recruit_id: Int?,
                val room_id: String?,
                val user_id: Int?
            )
    }
}
