/*
 * Holds a nullable list of entries beside status fields.
 */
package com.peldera.easecampus.base.conn.bean

data class ClassConBean(
    val code: Int?,
    val data: List<Data>?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * Only is_sign is non-null, and it defaults to 0 when omitted.
     */
    data class Data(
        val headimg: String?,
        val id: Int?,
        val name: String?,
        val is_sign: Int = 0
    )
}
