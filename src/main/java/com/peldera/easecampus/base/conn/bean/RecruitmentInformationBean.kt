/*
 * Nullable title, description and time for one recruitment entry.
 */
package com.peldera.easecampus.base.conn.bean

data class RecruitmentInformationBean(
    val title:String?,
    val description:String?,
    val time:String?
)
