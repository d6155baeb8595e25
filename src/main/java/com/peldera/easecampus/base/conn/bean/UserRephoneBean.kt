/*
 * A response carrying only status: code, error and success flags and a message.
 */
package com.peldera.easecampus.base.conn.bean

data class UserRephoneBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?
)
