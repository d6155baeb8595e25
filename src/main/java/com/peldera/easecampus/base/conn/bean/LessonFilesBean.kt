/*
 * Models a lesson's files reply: courseware grouped into five typed lists, plus a separate
 * per-person list, with every field nullable.
 */
package com.peldera.easecampus.base.conn.bean

/**
 * 上课API-文件、文件类型
 */
data class LessonFilesBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * Five lists share the CourseWare shape; only list uses the per-person Lists shape.
     */
    data class Data(
        val ppt: List<CourseWare>?,
        val video: List<CourseWare>?,
        val word: List<CourseWare>?,
        val audio: List<CourseWare>?,
        val images: List<CourseWare>?,
        val list: List<Lists>?
    ) {
        /**
         * One courseware item; user_read is typed Any, so callers must check its runtime type
         * before use.
         */
        data class CourseWare(
            val file_url: String?,
            val id: Int?,
            val is_read: Int?,
            val name: String?,
            val user_read: Any?,
            val images: List<String>?
        )

        /**
         * One person entry; its id is a String, unlike the Int id of CourseWare.
         */
        data class Lists(
            val id: String?,
            val headimg: String?,
            val name: String?,
            val sex: String?,
            val score: Int?,
            val reads: List<String>?
        )
    }
}
