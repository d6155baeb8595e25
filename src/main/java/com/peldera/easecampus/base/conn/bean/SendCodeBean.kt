/*
 * Status envelope without payload or token, where every field may be null.
 */
package com.peldera.easecampus.base.conn.bean

data class SendCodeBean (
    val code:Int?,
    val error:Boolean?,
    val message:String?,
    val success:Boolean?
)
