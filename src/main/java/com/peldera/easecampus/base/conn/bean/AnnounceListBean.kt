/*
 * Holds one page of announcements with paging counters under the same nullable status fields, and
 * every property can be null.
 */
package com.peldera.easecampus.base.conn.bean

data class AnnounceListBean(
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
         * Has the same fields as the single-record announcement, plus an extra nullable time
         * string.
         */
        data class DataX(
            val content: String?,
            val create_time: String?,
            val id: Int?,
            val title: String?,
            val update_time: String?,
            val time: String?
        )
    }
}
