/*
 * Status reply carrying a list of group entries, each a name-and-id pair.
 */
package com.peldera.easecampus.base.conn.bean

/**
 * data:群组集合
 * error:是否有异常错误
 * code:状态码
 * success:是否成功
 * message:提示信息
 * token:令牌，可为null
 */
data class CommonGetGnameBean(
    val code: Int?,
    val data: List<CommonGetGnameBean.Data>?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * Both gname and id may be null.
     */
    data class Data(
        val gname: String?,
        val id: Int?
    )
}
