/*
 * Response envelope whose data is a nullable list of id-and-name pairs, each of which may also be
 * null.
 */
package com.peldera.easecampus.base.conn.bean

data class CommonGetClassesBean(
    val code: Int?,
    val `data`: List<Data>?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val id: Int?,
        val name: String?
    )
}
