/*
 * Has the same fields as RecruitCollectBean, but as a separate data class the two never compare
 * equal.
 */
package com.peldera.easecampus.base.conn.bean

data class RecruitCommentBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
