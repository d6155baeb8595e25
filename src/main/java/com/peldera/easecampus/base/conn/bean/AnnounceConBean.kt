/*
 * Holds a single announcement record nested under status fields, and every property is nullable,
 * so absent values stay null.
 */
package com.peldera.easecampus.base.conn.bean

data class AnnounceConBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val content: String?,
        val create_time: String?,
        val id: Int?,
        val title: String?,
        val update_time: String?
    )
}
