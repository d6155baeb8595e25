/*
 * Status reply carrying grade strings; the list and each entry may be null.
 */
package com.peldera.easecampus.base.conn.bean

data class CommonGetGradeBean(
    val code: Int?,
    /**
     * 年级信息列表
     */
    val data: List<String?>?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
