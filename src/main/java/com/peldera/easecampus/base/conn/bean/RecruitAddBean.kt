/*
 * Carries only nullable status fields, with no data payload attached.
 */
package com.peldera.easecampus.base.conn.bean

data class RecruitAddBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
