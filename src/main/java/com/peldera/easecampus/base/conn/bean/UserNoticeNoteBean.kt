/*
 * Models a paged notice response: a status envelope wraps Data, whose Lists holds the page
 * counters and the DataX notice entries.
 */
package com.peldera.easecampus.base.conn.bean

data class UserNoticeNoteBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    data class Data(
        val count: Int?,
        val list: Lists?
    ) {
        data class Lists(
            val current_page: Int?,
            var user_id: String?,
            val data: List<DataX>?,
            val last_page: Int?,
            val per_page: Int?,
            val total: Int?
        ) {
            /**
             * Only is_read, isExpand and the enclosing Lists' user_id are var, so only these can
             * change after construction.
             */
            data class DataX(
                val title: String?,
                val content: String?,
                val create_time: String?,
                val id: Int?,
                var is_read: Int?,
                val msg_type: Int?,
                val p_id: String?,
                val time: String?,
                var isExpand:Int?

            )
        }
    }
}
