/*
 * Holds a counselor list response: a nullable status envelope around Data, which pairs paging
 * counters with a list of DataX counselor entries, and every property may be null.
 */
package com.peldera.easecampus.base.conn.bean

/**
 * 辅导员列表
 */
data class CounselorListBean(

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
         * Each entry carries an Int id alongside a String user_id, so the two should not be mixed.
         */
        data class DataX(
            val age: Int?,
            val consultcount: Int?,
            val good_at: String?,
            val id: Int?,
            val logo: String?,
            val name: String?,
            val room_id2: String?,
            val room_id3: String?,
            val user_id: String?,
            val sex: String?, //性别

            ) {
        }
    }
}
