/*
 * Models a paged list reply: status fields wrap page counters and a list whose items may
 * themselves be null.
 */
package com.peldera.easecampus.base.conn.bean

data class IndexEduListBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val current_page: Int?,
        val `data`: List<DataX?>?,
        val last_page: Int?,
        val per_page: Int?,
        val total: Int?
    ) {
        /**
         * is_read alone is var, so it can change in place after parsing.
         */
        data class DataX(
            val content: String?,
            val id: Int?,
            var is_read: Int?,
            val time: String?,
            val title: String?,
            val update_time: String?,
            val user_read: String?
        )
    }
}
