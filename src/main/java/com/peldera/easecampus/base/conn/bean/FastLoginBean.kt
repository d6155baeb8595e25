/*
 * Immutable data holder for a response envelope shaped like ExamUserBean's, whose payload is one
 * flat record of profile fields rather than lists.
 */
package com.peldera.easecampus.base.conn.bean

/**
 * All properties are nullable, so any field may be absent.
 */
data class FastLoginBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * Timestamps and most ids stay raw strings; class_id and is_counselor are Ints.
     */
    data class Data(
        val age: Int?,
        val birth: String?,
        val class_id: Int?,
        val create_time: String?,
        val ecoin: Int?,
        val emergency: String?,
        val exp: Int?,
        val faculty: String?,
        val grade: String?,
        val headimg: String?,
        val id: String?,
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
        val update_time: String?,
        val usertype: String?,
        val work: String?,
        val is_counselor:Int?
    )
}
