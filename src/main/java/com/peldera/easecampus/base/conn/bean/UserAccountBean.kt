/*
 * Nullable data classes mirroring a paged account reply: a status envelope wrapping one page of
 * entries plus page counters.
 */
package com.peldera.easecampus.base.conn.bean

data class UserAccountBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val current_page: Int?,
        val data: List<DataX?>?,
        val last_page: Int?,
        val per_page: Int?,
        val total: Int?
    ) {
        /**
         * One page entry; money is held as text, not a number.
         */
        data class DataX(
            val date: String?,
            val message: String?,
            val money: String?,
            val num: Int?,
            val type: Int?
        )
    }
}
