/*
 * Holds one parsed server reply: an envelope of code, flags, message and token wrapping a single
 * record with counts, times, media, a posting user, applicants and a two-level comment tree. Every
 * field is nullable, so a missing key gives null instead of failing construction.
 */
package com.peldera.easecampus.base.conn.bean

data class RecruitDetailBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * Only status, is_collect, is_apply, noread, chatcount and room_id are var, so just these can
     * be changed in place after parsing; the rest stay fixed unless copied.
     */
    data class Data(
        val applycount: Int?,
        val applyusers: List<Applyuser?>?,
        val collect_count: Int?,
        val comment: List<Comment?>?,
        val comment_count: Int?,
        val create_time: String?,
        val description: String?,
        val end_time: String?,
        val hot: Int?,
        val id: Int?,
        val images: List<String?>?,
        val is_top: Int?,
        val logo: String?,
        val logo_index: String?,
        val need: Int?,
        val poster: String?,
        val start_time: String?,
        var status: Int?,
        val title: String?,
        val update_time: String?,
        val user: User?,
        val user_id: Int?,
        val video: String?,
        val view: Int?,
        var is_collect: Int?,
        var is_apply: Int?,
        var noread: Int?,
        var chatcount: Int?,
        var room_id: String?
    ) {
        data class Applyuser(
            val headimg: String?,
            val name: String?
        )

        /**
         * Replies in children have no children list of their own, so nesting stops at two levels.
         */
        data class Comment(
            val children: List<Children?>?,
            val content: String?,
            val headimg: String?,
            val id: Int?,
            val user_id: Int?,
            val name: String?,
            val time: String?,
            val usertype: Int?
        ) {
            data class Children(
                val content: String?,
                val headimg: String?,
                val id: Int?,
                val user_id: Int?,
                val name: String?,
                val time: String?,
                val usertype: Int?
            )
        }

        /**
         * Carries the same three profile fields that comments and replies repeat inline.
         */
        data class User(
            val headimg: String?,
            val name: String?,
            val usertype: Int?
        )
    }
}
