/*
 * Response holding a code, status flags, message and token; every property is nullable.
 */
package com.peldera.easecampus.base.conn.bean

data class UserDelAddressBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?

)
