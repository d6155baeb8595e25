/*
 * Holds one lesson response as plain data classes: an outer envelope with status fields and a
 * nested Data record, which in turn nests group, teacher, sign-in and class records. There is no
 * logic, and equals, hashCode, toString and copy are generated from the constructor parameters.
 */
package com.peldera.easecampus.base.conn.bean

/**
 * Every envelope field is nullable, so callers must handle a missing data, code or flag. Nothing
 * here keeps success and error consistent with each other.
 */
data class LessonInfoBean (
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * Only classinfo is non-null, so building a Data requires a ClassInfo. is_comment is mutable,
     * as are Mygroup's fields, and changing them alters what equals and hashCode return.
     */
    data class Data (
        val announce: String?,
        val content: String?,
        val date: String?,
        val end: String?,
        val end_time: String?,
        val id: Int?,
        val name: String?,
        val note: String?,
        val ppt: Int?,
        val rtmp: String?,
        val start: String?,
        val start_time: String?,
        val teacher: String?,
        val teacher_id: Int?,
        val teaching: String?,
        val type: String?,
        val note_lasttime: String?,
        val video: Int?,
        val word: Int?,
        var is_comment: Int?,
        val teacher_headimg: String?,
        val sign_count: Int?,
        val amount: Int?,
        val test_count: Int?,
        val ask_count: Int?,
        val status:Int?,
        val signlist: List<SignList>?,
        val classinfo: ClassInfo,
        val teachers: List<Teachers>?,
        val mygroup:Mygroup?,
        val groups:List<Groups>?
    ) {

        /*分组实体*/
        data class Groups (
            val id: Int?,
            val group_name: String?
        )
        /*我所在组实体*/
        data class Mygroup (
            var id: Int?,
            var group_name: String?
        )

        /*老师实体*/
        data class Teachers (
            val id: Int?,
            val name: String?,
            val headimg: String?,
            val work: String?
        )
        /*学生实体类*/
        data class SignList (
            val id: Int?,
            val headimg: String?
        )
        /*班级实体*/
        data class ClassInfo (
            val grade: String?,
            val subject: String?,
            val name: String?,
            val term: String?
        )
    }
}
