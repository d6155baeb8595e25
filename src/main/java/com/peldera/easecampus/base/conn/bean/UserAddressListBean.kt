/*
 * Nullable data classes for an address list reply: a status envelope wrapping address records.
 */
package com.peldera.easecampus.base.conn.bean

data class UserAddressListBean(
    val code: Int?,
    val `data`: List<Data>?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * One address record; the list may be null, but its elements are non-null.
     */
    data class Data(
        val city: String?,
        val con: String?,
        val create_time: String?,
        val district: String?,
        val id: Int?,
        val is_select: Int?,
        val name: String?,
        val phone: String?,
        val province: String?,
        val update_time: String?,
        val user_id: Int?
    )
}
