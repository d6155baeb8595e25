/*
 * Status-only result with no payload; each property may be null.
 */
package com.peldera.easecampus.base.conn.bean

data class ReadAllNoteBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
