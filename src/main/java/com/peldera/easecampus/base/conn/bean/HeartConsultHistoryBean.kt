/*
 * Holds a consultation-history response: status fields wrap a Data object that carries an amount
 * and a list of Lists entries, and every property is nullable.
 */
package com.peldera.easecampus.base.conn.bean

data class HeartConsultHistoryBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * Nothing here ties amount to the size of list, so the two can disagree.
     */
    data class Data(
        val amount: Int?,
        val list: List<Lists>?
    ) {
        /**
         * As a data class, each entry's equals, hashCode and copy cover all fifteen constructor
         * properties.
         */
        data class Lists(
            val counselor_id: Int?,
            val noread: Int?,
            val cuser_id: Int?,
            val da: String?,
            val good_at: String?,
            val room_id: String?,
            val user_id: String?,
            val grade: String?,
            val headimg: String?,
            val id: Int?,
            val mtype: Int?,
            val logo: String?,
            val name: String?,
            val sex: String?,
            val subject: String?
        )
    }
}
