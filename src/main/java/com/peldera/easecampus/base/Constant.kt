/*
 * Holds app-wide compile-time constants: string codes for chat types, short tags for meeting
 * message kinds, and Chinese page titles that other code uses for text screens.
 */
package com.peldera.easecampus.base

//常量类
object Constant {
    const val IMSDKAPPID = 0

    const val CHAT_RECRUIT = "1"
    const val CHAT_CONSULT = "2"
    const val CHAT_CLOSE = "3"

    const val MEETINGQUESTION = "ask"
    const val MEETINGCOMMENT = "say"
    const val MEETINGQUESTIONAD = "askad"
    const val MEETINGCOMMENTAD = "chatad"
    const val MEETINGSYSTEMMESSAGE = "gift"
    const val PRIVACYPOLICY = "隐私政策"
    const val USERAGREEMENT = "注册协议"
    const val BANNER = "详情"

    const val ABOUT = "关于"
    const val BILLHELP = "帮助"

}
