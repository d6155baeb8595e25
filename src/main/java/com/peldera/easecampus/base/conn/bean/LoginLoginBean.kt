package com.peldera.easecampus.base.conn.bean

/**
 * 登录返回的bean
 * @param code 返回码
 * @param data 用户信息
 *  age 年龄
 *  birth 生日
 *  class_id 班级ID
 *  create_time 创建时间
 *  emergency 紧急联系人
 *  faculty 院系
 *  grade 年级
 *  headimg 头像
 *  idcard 身份证
 *  name 姓名
 *  personality 个人简介
 *  phone 电话
 *  registration_id 独立标识
 *  school 学校
 *  section 学段
 *  sex 性别
 *  subject 课程
 *  update_time 修改时间
 *  usertype 用户类别
 *  work 专业
 * @param error 是否出错
 * @param message 消息体
 * @param success 是否成功
 * @param token 登录令牌
 */

data class LoginLoginBean(
    val code: Int?,
    val data: Data?,
    val error: Boolean?,
    val message: String?,
    val success: Boolean?,
    val token: String?,
) {
    /**
     * User record nested under data in the login response. Every field is nullable, so a key
     * absent from the response leaves its value null, and callers must check before use. ecoin,
     * exp, id, rand and is_counselor are not described in the comment above; is_counselor is an
     * Int, not a Boolean.
     */
    data class Data(
        val age: Int?,
        val birth: String?,
        val class_id: Int?,
        val create_time: String?,
        val ecoin: Int?,
        val emergency: String?,
        val exp: Int?,
        val faculty: String?,
        val grade: String?,
        val headimg: String?,
        val id: String?,
        val idcard: String?,
        val name: String?,
        val personality: String?,
        val phone: String?,
        val rand: String?,
        val registration_id: String?,
        val school: String?,
        val section: String?,
        val sex: String?,
        val subject: String?,
        val update_time: String?,
        val usertype: String?,
        val work: String?,
        val is_counselor: Int?,
    )
}
