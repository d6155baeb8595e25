/*
 * Response carrying one nested contact record in Data, alongside status flags and a token.
 */
package com.peldera.easecampus.base.conn.bean

data class UserEmergencyBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?

) {
    /**
     * Single record whose create and update times are kept as plain strings.
     */
    data class Data(
        val contact: String?,
        val create_time: String?,
        val id: Int?,
        val name: String?,
        val phone: String?,
        val update_time: String?,
        val user_id: Int?
    )
}
