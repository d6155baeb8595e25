/*
 * Holds a paged recruitment history response: a status envelope whose Data carries an integer
 * recruit_note and a Lists page of DataX entries.
 */
package com.peldera.easecampus.base.conn.bean

data class RecruitHistoryBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val list: Lists?,
        val recruit_note: Int?
    ) {
        /**
         * Page position and size fields sit beside the entries, and both the entry list and each
         * entry may be null.
         */
        data class Lists(
            val current_page: Int?,
            val `data`: List<DataX?>?,
            val last_page: Int?,
            val per_page: Int?,
            val total: Int?
        ) {
            /**
             * One posting, with counts, string timestamps and integer fields such as is_over and
             * need.
             */
            data class DataX(
                val applycount: Int?,
                val commentcount: Int?,
                val description: String?,
                val end_time: String?,
                val hot: Int?,
                val id: Int?,
                val is_over: Int?,
                val logo: String?,
                val need: Int?,
                val noread: Int?,
                val time: String?,
                val title: String?,
                val update_time: String?,
                val user_id: Int?
            )
        }
    }
}
