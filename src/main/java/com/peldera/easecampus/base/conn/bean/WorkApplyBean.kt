/*
 * Nullable response envelope whose nested Data carries only an integer status.
 */
package com.peldera.easecampus.base.conn.bean

data class WorkApplyBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val status: Int?
    )
}
