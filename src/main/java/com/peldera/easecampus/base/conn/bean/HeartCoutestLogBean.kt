/*
 * Holds a paged server reply as nested immutable data classes: the outer wrapper carries status
 * fields and a token, Data carries the paging counters and a list of DataX entries, and each entry
 * may embed an Emergency and a User. Every property is nullable with no default, so readers must
 * null-check each field.
 */
package com.peldera.easecampus.base.conn.bean

data class HeartCoutestLogBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val current_page: Int?,
        val `data`: List<DataX>?,
        val last_page: Int?,
        val per_page: Int?,
        val total: Int?
    ) {
        /**
         * Ids mix types here: id and user_id are Int, while counselor_id and room_id are String.
         */
        data class DataX(
            val comment: String?,
            val emergency: Emergency?,
            val id: Int?,
            val noread: Int?,
            val counselor_id: String?,
            val room_id: String?,
            val last_date: String?,
            val date: String?,
            val score: Int?,
            val tags: List<String>?,
            val user: User?,
            val user_id: Int?
        ) {
            data class Emergency(
                val contact: String?,
                val name: String?,
                val phone: String?
            )

            data class User(
                val da: String?,
                val grade: String?,
                val headimg: String?,
                val sex: String?,
                val age: String?,
                val id: Int?,
                val name: String?,
                val subject: String?
            )
        }
    }
}
