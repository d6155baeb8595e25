/*
 * Records which gift the user picked in the send-gift list. The clicked position, its coin price
 * and its name are stored on the activity, and the adapter gets the selected index and redraws so
 * the highlight moves.
 */
package com.peldera.easecampus.liveClassroom.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.peldera.easecampus.base.conn.bean.LessonGiftBean
import com.peldera.easecampus.base.conn.bean.LessonInfoBean
import com.peldera.easecampus.base.view.FullScreenDialog
import com.peldera.easecampus.liveClassroom.adapter.SendGiftAdapter

class LiveClassroomGiftItemClickListener(
    private val sendGiftAdapter: SendGiftAdapter,
    private val activity: LiveClassroomActivity, private val teacherData: LessonInfoBean.Data.Teachers,
    private val lessonGiftBean: LessonGiftBean, private val sendGiftDialog: FullScreenDialog
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        activity.giftPosition = position
        // Both ecoin and name are asserted non-null. A gift missing either one throws here, before
        // the selection changes.
        activity.giftCoin = sendGiftAdapter.data.get(position).ecoin!!
        activity.giftName = sendGiftAdapter.data.get(position).name!!
        sendGiftAdapter.selectItem = position
        sendGiftAdapter.notifyDataSetChanged()
    }
}
