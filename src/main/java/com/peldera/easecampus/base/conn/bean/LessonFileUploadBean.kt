/*
 * Models the reply to a lesson file upload, with its result nested in Data.
 */
package com.peldera.easecampus.base.conn.bean

/**
 * 上课API-文件上传响应实体
 */
data class LessonFileUploadBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * Dimensions and stored path of the uploaded file, each possibly null.
     */
    data class Data(
        val width: Int?,
        val height: Int?,
        val path: String?
    )
}
