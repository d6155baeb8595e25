/*
 * A status response of code, flags and message, plus a nullable token.
 */
package com.peldera.easecampus.base.conn.bean

data class UserTermTaskBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
