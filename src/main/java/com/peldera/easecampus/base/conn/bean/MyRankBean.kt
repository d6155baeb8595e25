/*
 * Holds a ranking result as nested data classes: status fields wrap one Data carrying numeric
 * totals, a sort value, a term and two lists. Every property is nullable.
 */
package com.peldera.easecampus.base.conn.bean

data class MyRankBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?
) {
    /**
     * Lists are doubly nullable, so callers must check both the list and each element.
     */
    data class Data(
        val amount: Double?,
        val cha: Double?,
        val class_type: List<ClassType?>?,
        val lastmonth: Double?,
        val list: List<Lists?>?,
        val nowmonth: Double?,
        val sort: Int?,
        val term: String?
    ) {
        data class ClassType(
            val name: String?
        )

        data class Lists(
            val id: Int?,
            val score: String?,
            val time: String?
        )
    }
}
