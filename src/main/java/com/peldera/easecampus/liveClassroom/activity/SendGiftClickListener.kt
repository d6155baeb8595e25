/*
 * Acts as the click handler for the send-gift button: it fills the activity's shared reward-gift
 * request with the user, the selected gift, the lesson and the chosen teacher, sends it, then
 * closes the gift dialog.
 */
package com.peldera.easecampus.liveClassroom.activity

import android.widget.TextView

import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonGiftBean
import com.peldera.easecampus.base.conn.bean.LessonInfoBean
import com.peldera.easecampus.base.view.FullScreenDialog
import com.peldera.easecampus.liveClassroom.adapter.SendGiftAdapter

internal class SendGiftClickListener(
    private val sendGiftAdapter: SendGiftAdapter,
    private val activity: LiveClassroomActivity,
    private val teacherData: LessonInfoBean.Data.Teachers,
    private val lessonGiftBean: LessonGiftBean,
    private val sendGiftDialog: FullScreenDialog
) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        // All four fields are set on the activity-owned request before execute, because execute
        // sends whatever that shared object holds at that moment.
        activity.postLessonRewardGift.id = BaseApplication.basePreferences.userId
        activity.postLessonRewardGift.gift_id = sendGiftAdapter.data[sendGiftAdapter.selectItem].id.toString()
        activity.postLessonRewardGift.lesson_id = activity.intent.getStringExtra("id")
        activity.postLessonRewardGift.teacher_id = teacherData.id.toString()
        activity.postLessonRewardGift.execute(false, teacherData)
        sendGiftDialog.dismiss()
    }
}
