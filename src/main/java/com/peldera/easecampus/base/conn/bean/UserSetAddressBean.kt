package com.peldera.easecampus.base.conn.bean

/**
 *设置地址返回参数
 */
data class UserSetAddressBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
)
