/*
 * Wraps a nullable list of id and words entries in a response envelope of code, flags, message and
 * token.
 */
package com.peldera.easecampus.base.conn.bean

/*
首页搜索数据列表实体类
 */
data class IndexSearchBean(
    val code: Int?,
    val data: List<Data>?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
){
    data class Data(
        val id: Int?,
        val words: String?
    )
}
