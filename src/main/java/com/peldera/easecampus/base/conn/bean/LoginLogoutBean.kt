package com.peldera.easecampus.base.conn.bean

/**
 *
 * 登出接口Bean
 * @param code 返回码
 * @param error 是否出错
 * @param message 返回信息
 * @param success 是否成功
 * @param token 登录令牌
 *
 */

data class LoginLogoutBean(
    val code: Int?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?,
)
