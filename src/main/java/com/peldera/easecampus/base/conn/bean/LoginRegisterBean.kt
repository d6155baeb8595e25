/*
 * Holds a status wrapper with a token around a nested profile record, both as immutable data
 * classes. Every property is nullable and has no default, so callers pass all values and
 * null-check each on use.
 */
package com.peldera.easecampus.base.conn.bean

data class LoginRegisterBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * Two fields, emergency and registration_id, are typed Any?, so readers must cast them before
     * use.
     */
    data class Data(
        val age: Int?,
        val birth: String?,
        val class_id: Int?,
        val create_time: String?,
        val ecoin: Int?,
        val emergency: Any?,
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
        val registration_id: Any?,
        val school: String?,
        val section: String?,
        val sex: String?,
        val subject: String?,
        val update_time: String?,
        val usertype: String?,
        val work: String?
    )
}
