/*
 * Models the response of an index search as a status envelope around a grouped payload, with the
 * nested Data class holding one list per result category. Every property is nullable, so an absent
 * value or list can be represented, and readers must null-check each level before use.
 */
package com.peldera.easecampus.base.conn.bean

/**
 * success and error are independent properties; nothing here keeps them consistent with each other
 * or with code.
 */
data class IndexSearchResultBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * Each category list may be null or empty independently of the others.
     */
    data class Data(
        val counselor: List<Counselor>?,
        val exercise: List<Exercise>?,
        val lessons: List<Lesson>?,
        val recruit: List<Recruit>?,
        val users: List<User>?
    ) {
        data class Counselor(
            val age: Int?,
            val consultcount: Int?,
            val good_at: String?,
            val id: Int?,
            val logo: String?,
            val name: String?,
            val user_id: String?,
            val room_id: String?,
            val sex: String?,
        )

        /**
         * is_index and is_test are stored as Int, not Boolean.
         */
        data class Exercise(
            val description: String?,
            val id: Int?,
            val logo: String?,
            val testcount: Int?,
            val is_index: Int?,
            val is_test: Int?,
            val title: String?
        )

        /**
         * Times stay as raw strings; nothing here parses or orders them.
         */
        data class Lesson(
            val address: String?,
            val end: String?,
            val end_time: String?,
            val id: Int?,
            val name: String?,
            val start: String?,
            val start_time: String?,
            val status: String?,
            val teacher: String?,
            val type: String?
        )

        data class Recruit(
            val applycount: Int?,
            val description: String?,
            val hot: Int?,
            val id: Int?,
            val logo: String?,
            val need: Int?,
            val time: String?,
            val title: String?,
            val update_time: String?,
            val view: Int?
        )

        /**
         * usertype is an Int held as received, with no mapping defined here.
         */
        data class User(
            val headimg: String?,
            val id: Int?,
            val name: String?,
            val sex: String?,
            val usertype: Int?
        )
    }
}
