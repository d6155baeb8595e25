/*
 * Models a status envelope wrapping one nested record with description, image list, logo, status,
 * user id and timestamps.
 */
package com.peldera.easecampus.base.conn.bean

data class HeartApplyBean(val code: Int?, val data: Data?, val error: Boolean?, val message: String?, val success: Boolean?, val token: String?)
{
    data class Data(val create_time: String?, val description: String?, val good_at: String?, val id: Int?, val images: List<String>?, val is_index: Int?, val logo: String?, val status: Int?,
                    val update_time: String?, val user_id: Int?)
}
