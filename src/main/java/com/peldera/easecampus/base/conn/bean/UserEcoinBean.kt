/*
 * Response wrapping a nullable Data with an ecoin count, plus status fields.
 */
package com.peldera.easecampus.base.conn.bean

data class UserEcoinBean(
    val code: Int?,
    val data: UserEcoinBean.Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?
) {
    data class Data(val ecoin:Int?)
}
