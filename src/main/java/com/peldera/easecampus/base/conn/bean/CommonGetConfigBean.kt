/*
 * Response envelope whose data is one nullable string, and which has no token field.
 */
package com.peldera.easecampus.base.conn.bean

data class CommonGetConfigBean(
    val code: Int?,
    val `data`: String?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
)
