/*
 * Models a status-only reply of code, flags, message and token, each nullable.
 */
package com.peldera.easecampus.base.conn.bean

data class UpdateHeadimgBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
