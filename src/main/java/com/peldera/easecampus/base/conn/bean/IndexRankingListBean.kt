/*
 * Models a ranking response as nested data classes: an envelope with code, flags, message and
 * token wraps Data, which holds the date, a sort value, class type and faculty name lists, the
 * ranked entries and the caller's own rank. Every property is nullable.
 */
package com.peldera.easecampus.base.conn.bean

/*
指数排名榜 实体类
 */
data class IndexRankingListBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
){
    data class Data(
        val class_type: List<ClassType?>?,
        val date: String?,
        val faculty: List<Faculty?>?,
        val list: List<Lists?>?,
        val sort: Int?,
        val myrank: MyRank?
    ){
        data class ClassType(
            val name: String?
        )
        data class Faculty(
            val name: String?
        )
        data class Lists(
            val avg: String?,
            val faculty: String?,
            val headimg: String?,
            val id: Int?,
            val teacher: String?,
            val type: String?
        )
        /**
         * Has every field of Lists plus its own sort value.
         */
        data class MyRank(
            val id: Int?,
            val headimg: String?,
            val faculty: String?,
            val type: String?,
            val teacher: String?,
            val avg: String?,
            val sort: Int?
        )
    }
}
