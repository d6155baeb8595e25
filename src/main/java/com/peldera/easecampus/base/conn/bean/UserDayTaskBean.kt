/*
 * Status fields wrap Data, which carries ecoin, exp, level and next_exp plus a Task list. Every
 * property, the list and its items are nullable, so each level needs a null check.
 */
package com.peldera.easecampus.base.conn.bean

data class UserDayTaskBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val ecoin: Int?,
        val exp: Int?,
        val level: String?,
        val next_exp: Int?,
        val tasks: List<Task?>?
    ) {
        data class Task(
            val content: String?,
            val ecoin: Int?,
            val exp: Int?,
            val id: Int?,
            val status: String?,
            val title: String?
        )
    }
}
