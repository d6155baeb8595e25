/*
 * Immutable result record whose data holds a nullable list of Data entries.
 */
package com.peldera.easecampus.base.conn.bean

data class LessonSignListBean(
    val code: Int?,
    val data: List<Data>?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * One list entry; every field is nullable and no value range is enforced here.
     */
    data class Data(
        val id: Int?,
        val image: String?,
        val headimg: String?,
        val name: String?,
        val re_count: Int?,
        val sex: String?,
        val status: Int?,
        val time: String?,
        val user_id: Int?
    )
}
