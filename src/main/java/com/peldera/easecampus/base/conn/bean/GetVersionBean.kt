/*
 * Models a status envelope wrapping one nested version record.
 */
package com.peldera.easecampus.base.conn.bean

data class GetVersionBean(val code: Int?, val data: Data?, val error: Boolean?, val message: String?, val success: Boolean?, val token: String?)
{
    /**
     * Every property is nullable, so readers must null-check each before use.
     */
    data class Data(val code: String?, val content: List<String>?, val create_time: String?, val id: Int?, val is_force: Int?, val linkurl: String?, val type: String?, val update_time: String?,
                    val version: String?)
}
