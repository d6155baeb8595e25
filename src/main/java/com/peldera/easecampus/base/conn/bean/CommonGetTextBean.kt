/*
 * Status reply whose data is one nullable string, not a list.
 */
package com.peldera.easecampus.base.conn.bean

data class CommonGetTextBean(
    val code: Int?,
    val data: String?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
