/*
 * Pairs a nullable user id with a list of message ids, empty by default.
 */
package com.peldera.easecampus.base.conn.bean

data class UserNoticeDao(
    val user_id: String?,
    val message_ids: ArrayList<String>? = arrayListOf()
)
