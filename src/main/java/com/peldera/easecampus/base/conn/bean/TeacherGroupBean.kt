package com.peldera.easecampus.base.conn.bean

//备课群组,添加用户群存储数据
data class TeacherGroupBean(
    var user_id: String?,
    var lesson_id: String?,
    var group_id: String?,
    var group_name: String?,
)
