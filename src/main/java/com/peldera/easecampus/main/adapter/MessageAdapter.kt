/*
 * Binds notification records into rows of rv_notification. The title may wrap, and the content
 * sits in a folding text view sized to full width. An unread dot appears when is_read is 0, then
 * the time is set, and the expand control is removed for every item.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.UserNoticeNoteBean
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.base.view.FoldingTextView
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class MessageAdapter :
    BaseQuickAdapter<UserNoticeNoteBean.Data.Lists.DataX, BaseViewHolder>(R.layout.rv_notification) {

    override fun convert(helper: BaseViewHolder?, item: UserNoticeNoteBean.Data.Lists.DataX?) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        // Single-line mode is turned off on every bind, so long titles wrap instead of being cut
        // to one line.
        helper.getView<TextView>(R.id.tv_message_title).setSingleLine(false)
        helper.setText(R.id.tv_message_title, item!!.title)
        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(helper.getView<FoldingTextView>(R.id.tv_message_content),ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        helper.setText(R.id.tv_message_content, item.content)
        // The unread marker is sized 22 by 22 through the scaling helper, with corner radius 20
        // and empty text, so it draws as a small round dot rather than a count.
        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(helper.getView<CustomTextView>(R.id.tv_notification_unread),22,22)
        helper.getView<CustomTextView>(R.id.tv_notification_unread).setCornerRadius(20)
        helper.setText(R.id.tv_notification_unread,"")
        // is_read 0 shows the dot; any other value removes it with GONE.
        when (item.is_read) {
            0 ->helper.setVisible(R.id.tv_notification_unread, true)
            else -> helper.setGone(R.id.tv_notification_unread, false)
        }
        helper.setText(R.id.tv_time, item.time)
        helper.setGone(R.id.tv_expand, false)
    }

}
