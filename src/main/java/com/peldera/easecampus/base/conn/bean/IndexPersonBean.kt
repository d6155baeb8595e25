/*
 * Models a reply whose data holds one profile record, wrapped in the same nullable status fields
 * as the other replies.
 */
package com.peldera.easecampus.base.conn.bean

data class IndexPersonBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * class is backquoted because it is a Kotlin keyword.
     */
    data class Data(
        val `class`: String?,
        val faculty: String?,
        val grade: String?,
        val headimg: String?,
        val id: Int?,
        val name: String?,
        val school: String?,
        val sex: String?,
        val subject: String?,
        val section: String?,
        val usertype: Int?,
        val work: String?
    )
}
