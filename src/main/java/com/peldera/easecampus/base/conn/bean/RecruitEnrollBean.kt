/*
 * Holds the same nullable envelope fields, with a Data payload of title, description, a date
 * string and an integer is_apply.
 */
package com.peldera.easecampus.base.conn.bean

data class RecruitEnrollBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val date: String?,
        val description: String?,
        val is_apply: Int?,
        val title: String?
    )
}
