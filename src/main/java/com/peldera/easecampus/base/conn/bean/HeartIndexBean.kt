/*
 * Immutable response model: an envelope with status fields and a token wraps a Data payload
 * holding banner, counselor and mini-test lists plus two integer flags.
 */
package com.peldera.easecampus.base.conn.bean

/**
 * Every property is nullable, including list elements, so readers must null-check at each level
 * before use.
 */
data class HeartIndexBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * is_counselor and mind_note are plain Int values; nothing here restricts them to any range.
     */
    data class Data(
        val banners: List<Banner?>?,
        val counselor: List<Counselor?>?,
        val is_counselor: Int?,
        val mind_note: Int?,
        val mini_test: List<MiniTest?>?
    ) {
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
         * Counselor has an Int id, while user_id and room_id are Strings.
         */
        data class Counselor(
            val age: Int?,
            val consultcount: Int?,
            val good_at: String?,
            val id: Int?,
            val logo: String?,
            val name: String?,
            val room_id: String?,
            val user_id: String?,
            val sex: String?
        )

        /**
         * is_test is an Int rather than a Boolean.
         */
        data class MiniTest(
            val description: String?,
            val id: Int?,
            val is_test: Int?,
            val logo: String?,
            val testcount: Int?,
            val title: String?
        )
    }
}
