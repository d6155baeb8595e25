/*
 * Models a status envelope whose payload is a nullable string list.
 */
package com.peldera.easecampus.base.conn.bean

data class HeartChatTagsBean(val code: Int?, val data: List<String>?, val error: Boolean?, val message: String?, val success: Boolean?, val token: String?)
