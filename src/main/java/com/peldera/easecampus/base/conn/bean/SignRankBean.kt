/*
 * Models a sign-in leaderboard response, with status fields and a token around a Data payload.
 * Every field is nullable, so callers must handle absent values.
 */
package com.peldera.easecampus.base.conn.bean

/**
 * @Description 签到榜bean
 */
data class SignRankBean(
    val code: Int?,
    val `data`: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * Both list fields and their elements may be null; continue needs backticks because it is a
     * Kotlin keyword.
     */
    data class Data(
        val `continue`: Int?,      //连续签到
        val is_sign: Int?,      //当前是否签到1:有，0:未
        val myrank: Myrank?,
        val rank: List<Rank?>?,
        val signcount: Int?,      //累计签到
        val week: List<Week?>?
    ) {
        /**
         * Differs from Rank only by sort, the user's own position.
         */
        data class Myrank(
            val amount: Int?,     //柠檬币
            val `continue`: Int?,      //连续签到
            val headimg: String?,
            val name: String?,
            val sort: Int?,      //排名
            val user_id: Int?     //用户id
        )

        data class Rank(
            val amount: Int?,     //柠檬币
            val `continue`: Int?,      //连续签到
            val headimg: String?,
            val name: String?,
            val user_id: Int?     //用户id
        )

        /**
         * One entry per listed date, with is_sign using 1 for signed and 0 for not.
         */
        data class Week(
            val date: String?,
            val is_sign: Int?     //是否签到1:有，0:未
        )
    }
}
