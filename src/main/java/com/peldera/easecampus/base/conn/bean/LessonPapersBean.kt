/*
 * Models a response whose data wraps a list of papers, each giving its submission state, total
 * score, question count and participant count.
 */
package com.peldera.easecampus.base.conn.bean

data class LessonPapersBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * test_count is a separate field and is not computed from the list here.
     */
    data class Data(
        val list: List<Lists>?,
        val test_count: Int?
    ) {
        data class Lists(
            val id: Int?, // 试卷ID
            val is_sub: Int?, // 是否提交答案
            val score: Int?, // 试卷总分
            val status: Int?, // 试卷当前状态
            val exam_count: Int?, // 参与人数
            val amount: Int?, // 试题总数
            val title: String?, // 试卷标题
        )
    }
}
