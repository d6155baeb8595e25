/*
 * Status-only result: five nullable fields and no data payload.
 */
package com.peldera.easecampus.base.conn.bean

data class RecruitAgreeApplyBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
