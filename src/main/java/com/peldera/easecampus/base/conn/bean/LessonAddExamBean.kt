package com.peldera.easecampus.base.conn.bean

/** 保存试卷  */
data class LessonAddExamBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
