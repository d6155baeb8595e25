/*
 * Models the order payment response: a status envelope around an order number and its payment
 * parameters, with every field nullable, so each level needs a null check before use.
 */
package com.peldera.easecampus.base.conn.bean

/**
 *订单支付返回参数
 */
data class UserPayBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
){
    data class Data(
        val order_no: String?,
        val pay_data: PayData?
    ){
        /**
         * The field named package is backtick-quoted because package is a Kotlin keyword;
         * return_code marks only communication, so result_code carries the business outcome.
         */
        data class PayData(
            // 应用ID
            val appid: String?,
            // 商户号
            val mch_id: String?,
            // 随机字符串
            val nonce_str: String?,
            // 扩展字段
            val `package`: String?,
            // 预支付交易会话ID
            val prepay_id: String?,
            // 业务结果(SUCCESS/FAIL)
            val result_code: String?,
            // SUCCESS/FAIL 此字段是通信标识，非交易标识
            val return_code: String?,
            // 返回信息，当return_code为FAIL时返回信息为错误原因
            val return_msg: String?,
            // 签名
            val sign: String?,
            // 时间戳
            val timestamp: String?,
            // 交易类型
            val trade_type: String?
        )
    }
}
