/*
 * Models a response envelope with status fields and a token, which wraps one page of items
 * together with its paging counters.
 */
package com.peldera.easecampus.base.conn.bean

data class MyCollectBean(
    val code: Int?,
    val `data`: Data?,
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
         * Each field is nullable, so code that reads an item must handle any of them being absent.
         */
        data class DataX(
            val collect_count: Int?,
            val comment_count: Int?,
            val date: String?,
            val description: String?,
            val hot: Int?,
            val is_over: Int?,
            val id: Int?,
            val logo: String?,
            val title: String?
        )
    }
}
