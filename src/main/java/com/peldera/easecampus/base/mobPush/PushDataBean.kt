/*
 * Immutable holder of five string fields, any of which may be null.
 */
package com.peldera.easecampus.base.mobPush

data class PushDataBean(
    val room_id: String?,
    val p_id: String?,
    val mtype: String?,
    val username: String?,
    val type: String?
)
