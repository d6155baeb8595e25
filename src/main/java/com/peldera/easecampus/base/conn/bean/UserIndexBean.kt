/*
 * Holds a response envelope of code, flags, message and token around a nested user record. Every
 * property in both classes is nullable and read-only, so callers must null-check each value.
 */
package com.peldera.easecampus.base.conn.bean

/**
 * UserIndexBean 实体类
 */
data class UserIndexBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * Record nested under data. The class property needs backticks because class is a Kotlin
     * keyword.
     */
    data class Data(
        val age: Int?,
        val birth: String?,
        val `class`: String?,
        val class_id: Int?,
        val comment_count: Int?,
        val create_time: String?,
        val ecoin: Int?,
        val emergency: String?,
        val exp: Int?,
        val faculty: String?,
        val level: String?,
        val grade: String?,
        val headimg: String?,
        val id: Int?,
        val idcard: String?,
        val name: String?,
        val personality: String?,
        val phone: String?,
        val rand: String?,
        val registration_id: String?,
        val school: String?,
        val section: String?,
        val sex: String?,
        val subject: String?,
        val task_count: Int?,
        val lesson_count: Int?,
        val update_time: String?,
        val usertype: Int?,
        val work: String?,
        val income: String?
    )
}
