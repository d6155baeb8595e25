package com.peldera.easecampus.base.conn.bean

/**
 * 统计评估
 */
data class CourseEvaluationStatisticalBean(
    val title: String? = null,
    val avg: Float? = null,
)
