/*
 * Status reply whose data is a nullable list of nullable strings.
 */
package com.peldera.easecampus.base.conn.bean

data class CommonGetFacultyBean(
    val code: Int?,
    val data: List<String?>?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
