/*
 * Holds a nested record in which every field may be null: status fields and a token on the
 * outside, income totals inside, and a paged list of entry rows below those.
 */
package com.peldera.easecampus.base.conn.bean

data class UserIncomeBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val income: Int?,
        val ecoin: Int?,
        val list: Lists?
    ) {
        /**
         * The list and each row in it may be null, so readers must check both.
         */
        data class Lists(
            val current_page: Int?,
            val `data`: List<DataX?>?,
            val last_page: Int?,
            val per_page: Int?,
            val total: Int?
        ) {
            /**
             * lesson and lesson_id are typed Any?, so callers must cast them before use.
             */
            data class DataX(
                val date: String?,
                val lesson: Any?,
                val lesson_id: Any?,
                val num: Int?,
                val user_id: Int?,
                val username: String?
            )
        }
    }
}
