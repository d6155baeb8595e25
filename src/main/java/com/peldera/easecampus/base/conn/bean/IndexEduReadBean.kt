/*
 * Models a status-only reply without payload; every field may be null.
 */
package com.peldera.easecampus.base.conn.bean

data class IndexEduReadBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
