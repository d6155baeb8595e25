/*
 * Models the lesson gift list reply, where data is a list rather than one object.
 */
package com.peldera.easecampus.base.conn.bean

/**
 * 上课API-礼物列表
 */
data class LessonGiftBean(
    val code: Int?,
    val `data`: List<Data>?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?
) {
    /**
     * A single gift, identified by its Int id.
     */
    data class Data(
        val ecoin: Int?,
        val id: Int?,
        val image: String?,
        val name: String?
    )
}
