/*
 * Holds one live-classroom message as a flat record of nullable fields; every field except type
 * defaults to empty or zero, so callers can name only the fields they have.
 */
package com.peldera.easecampus.liveClassroom.liveBean

/**
 * Only is_answer and is_read are var, so they alone can change after construction.
 */
data class LiveDataBean(
    val type: String?,
    val uid: String? = "",
    val lesson_id:String?="",
    val usertype:String?="",
    val name:String?="",
    val headimg:String?="",
    val content:String?="",
    val time:String?="",
    val gift:String?="",
    val ecoin:Int?=0,
    val teacher_id:String?="",
    val id:String?="",
    val width:Int?=0,
    val height:Int?=0,
    var is_answer:Int?=0,
    val seconds:Int?=0,

    val group_id:String?="",
    val room_id:String?="",
    val recruit_id:String?="",
    val counselor_id:String?="",
    val mtype:String?="",
    var is_read:Int?=0


)
