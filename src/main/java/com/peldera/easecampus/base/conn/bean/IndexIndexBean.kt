/*
 * Plain data holders for a response: a status envelope wrapping an optional Data payload with
 * several lists of entries, one announce object, two date strings and an integer count. Every
 * property is nullable, so callers must null-check each level before reading. As data classes, all
 * types get value-based equals, hashCode, toString and copy from their constructor properties.
 */
package com.peldera.easecampus.base.conn.bean

/**
 * error and success are separate Booleans, and neither is derived from the other or from code, so
 * they can disagree or both be null.
 */
data class IndexIndexBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * Lists are nullable and, except banners, hold nullable elements, so both a missing list and
     * a null entry inside it are possible.
     */
    data class Data(
        val activity: List<Activity?>?,
        val announce: Announce?,
        val banners: List<Banner>?,
        val lessons: List<Lesson?>?,
        val recruit_con: List<RecruitCon?>?,
        val recruit_top: List<RecruitTop?>?,
        val today: String?,
        val weekday: String?,
        val task_receive: Int?

    ) {
        data class Activity(
            val content: String?,
            val id: Int?,
            val title: String?,
            val time: String?
        )

        /**
         * Unlike the other sections, the announce section is a single nullable object rather than
         * a list.
         */
        data class Announce(
            val id: Int?,
            val title: String?,
        )

        /**
         * Times, images and links stay raw strings, and jumptype and platform are bare Ints with
         * no enum, so nothing here checks their values.
         */
        data class Banner(
            val click: Int?,
            val create_time: String?,
            val h5_jumpimage: String?,
            val id: Int?,
            val image: String?,
            val jumpimage: String?,
            val jumptype: Int?,
            val linkurl: String?,
            val param_id: Int?,
            val platform: Int?,
            val position: Int?,
            val sort: Int?,
            val title: String?,
            val update_time: String?
        )

        /**
         * is_clock is the only var in these classes, so changing it changes this Lesson's equals
         * and hashCode, which matters if the instance sits in a hash-based set or map.
         */
        data class Lesson(
            val address: String?,
            val end: String?,
            val end_time: String?,
            val id: Int?,
            var is_clock: Int?,
            val is_sign: Int?,
            val name: String?,
            val sign_time: String?,
            val start: String?,
            val start_time: String?,
            val status: String?,
            val teacher_id: Int?,
            val teacher_name: String?,
            val teacher: String?,
            val type: String?,
            val grade: String?,
            val subject: String?,
            val class_name: String?,
            val term: String?,
            val noon: String?,
            val note_count: Int?

        )

        /**
         * RecruitCon has the same fields as RecruitTop, but the two are distinct types, so one
         * cannot be passed where the other is expected.
         */
        data class RecruitCon(
            val applycount: Int?,
            val create_time: String?,
            val description: String?,
            val end_time: String?,
            val hot: Int?,
            val id: Int?,
            val is_top: Int?,
            val logo: String?,
            val logo_index: String?,
            val need: Int?,
            val noread: Int?,
            val start_time: String?,
            val time: String?,
            val title: String?,
            val update_time: String?,
            val view: Int?
        )

        /**
         * A RecruitTop never equals a RecruitCon, even when all field values match, because
         * data-class equals also compares the type.
         */
        data class RecruitTop(
            val applycount: Int?,
            val create_time: String?,
            val description: String?,
            val end_time: String?,
            val hot: Int?,
            val id: Int?,
            val is_top: Int?,
            val logo: String?,
            val logo_index: String?,
            val need: Int?,
            val noread: Int?,
            val start_time: String?,
            val time: String?,
            val title: String?,
            val update_time: String?,
            val view: Int?
        )
    }
}
