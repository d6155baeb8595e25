package com.peldera.easecampus.base.conn.bean

/**
 * 课程评估
 */
data class CourseEvaluationBean(
    val title: String? = null,
    var isSelected: Int? = 0,//单选 等于0未选择
)
