/*
 * These data classes describe the response to a recruitment index request. A wrapper carries
 * status fields and a Data payload with banners, a paged recruitment list and top entries. Every
 * property is nullable, so any absent field is simply null and readers must check before use.
 */
package com.peldera.easecampus.base.conn.bean

data class RecruitIndexBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * recruit_top reuses the RecruitTop type nested in IndexIndexBean rather than declaring its
     * own, so changes there affect this payload too.
     */
    data class Data(
        val recruit_note: Int?,
        val banners: List<Banner>?,
        val recruit_con: RecruitCon?,
        val recruit_top: List<IndexIndexBean.Data.RecruitTop?>?
    ) {
        data class Banner(
            val click: Int?,
            val create_time: String?,
            val h5_jumpimage: String?,
            val id: Int?,
            val image: String?,
            val jumpimage: String?,
            val jumptype: Int?,
            val linkurl: String?,
            val param_id: Int?,
            val platform: Int?,
            val position: Int?,
            val sort: Int?,
            val title: String?,
            val update_time: String?
        )

        /**
         * Page fields sit beside the data list, and the list entries themselves may be null.
         */
        data class RecruitCon(
            val current_page: Int?,
            val data: List<DataX?>?,
            val last_page: Int?,
            val per_page: Int?,
            val total: Int?
        ) {
            /**
             * Only view is declared var here, so the view count can be changed on an existing
             * instance while every other field stays fixed.
             */
            data class DataX(
                val applycount: Int?,
                val create_time: String?,
                val description: String?,
                val end_time: String?,
                val hot: Int?,
                val id: Int?,
                val is_top: Int?,
                val logo: String?,
                val logo_index: String?,//主页背景封面
                val need: Int?,
                val noread: Int?,
                val start_time: String?,
                val time: String?,
                val title: String?,
                val update_time: String?,
                var view: Int?
            )
        }
    }
}
