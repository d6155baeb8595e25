/*
 * Handles a tap on a teacher in the teacher picker: the tapped teacher is passed to the gift
 * dialog, but only once the activity has gift data.
 */
package com.peldera.easecampus.liveClassroom.activity

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.peldera.easecampus.base.view.FullScreenDialog
import com.peldera.easecampus.liveClassroom.adapter.SendToTeacherAdapter
import com.yh.superhelperx.util.UtilToast

internal class SendToTeacherItemClickListener(
    private val sendToTeacherAdapter: SendToTeacherAdapter,
    private val activity: LiveClassroomActivity, private val teachers: List<Any>,
    private val sendToTeacherDialog: FullScreenDialog
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Without loaded gifts the picker stays open and only a toast reporting the failed gift
        // fetch is shown.
        if (activity.lessonGiftBean != null) {
            activity.showSendGiftDialog(
                activity.lessonGiftBean!!,
                sendToTeacherAdapter.data[position]
            )
            sendToTeacherDialog.dismiss()
        } else {
            UtilToast.show("获取礼物数据失败")
        }
    }
}
