/*
 * Models a status-only response envelope that carries no data payload.
 */
package com.peldera.easecampus.base.conn.bean

data class HandlePaperBean(val code: Int?, val error: Boolean?, val message: String?, val success: Boolean?, val token: String?)
