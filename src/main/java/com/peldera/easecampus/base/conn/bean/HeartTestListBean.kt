/*
 * Nested data classes hold a paged response whose data carries the page numbers, page size and
 * total alongside the current page's list of tests.
 */
package com.peldera.easecampus.base.conn.bean

data class HeartTestListBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * Every field is nullable, so any may be absent.
     */
    data class Data(
        val current_page: Int?,
        val data: List<DataX>?,
        val last_page: Int?,
        val per_page: Int?,
        val total: Int?
    ) {
        data class DataX(
            val description: String?,
            val id: Int?,
            val logo: String?,
            val testcount: Int?,
            val is_test: Int?,
            val title: String?
        )
    }
}
