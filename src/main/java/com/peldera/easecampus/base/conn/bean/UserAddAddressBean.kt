/*
 * Status-only reply envelope with no payload; every field is nullable.
 */
package com.peldera.easecampus.base.conn.bean

data class UserAddAddressBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
