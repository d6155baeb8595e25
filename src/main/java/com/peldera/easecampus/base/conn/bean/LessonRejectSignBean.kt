/*
 * Immutable result record whose five properties, code through token, may all be null.
 */
package com.peldera.easecampus.base.conn.bean

data class LessonRejectSignBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
