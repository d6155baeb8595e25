/*
 * Reply shape for a paged list: a status envelope wrapping Data, which holds page counters and one
 * page of DataX items.
 */
package com.peldera.easecampus.base.conn.bean

data class ActivityListBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
){
    data class Data(
        val current_page: Int?,
        val data: List<DataX>?,
        val last_page: Int?,
        val per_page: Int?,
        val total: Int?
    ){
        data class DataX(
            val content: String?,
            val id: Int?,
            var is_read: Int?,
            val time: String?,
            val title: String?,
            val update_time: String?
        )
    }
}
