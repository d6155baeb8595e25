/*
 * Lists notices with title, content, time, an unread badge and an expand/collapse toggle. Read
 * status comes from noticeRead, which must be assigned before any row binds, or the !! throws.
 * Each item's isExpand flag holds the toggle state: null or 0 means collapsed and 1 means
 * expanded, so a recycled view is restored on rebind. Expanding an unread notice hides its badge
 * and reports the row position to the callback registered for NotificationFragment.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.UserNoticeDao
import com.peldera.easecampus.base.conn.bean.UserNoticeNoteBean.Data.Lists.DataX
import com.peldera.easecampus.main.fragment.NotificationFragment
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import kotlinx.android.synthetic.main.rv_notification.view.*

class NotificationAdapter : BaseQuickAdapter<DataX, BaseViewHolder>(R.layout.rv_notification) {
    /**
     * 本地记录
     */
    var noticeRead: UserNoticeDao? = null
    override fun convert(helper: BaseViewHolder?, item: DataX?) {
        with(helper!!.itemView) {
            ScaleScreenHelperFactory.getInstance().loadViewGroup(this as ViewGroup)
            tv_message_title.text = item!!.title
            tv_message_content.text = item.content
            // The item id is matched in text form against message_ids. A match hides the badge.
            tv_notification_unread.visibility = if (noticeRead!!.message_ids!!.contains(item.id.toString())) View.GONE else View.VISIBLE //数据本地记录过已读取
            tv_time.text = item.time
            // A null isExpand is treated the same as 0, so new items start collapsed.
            if (item.isExpand != null) {
                if (item.isExpand == 0) {
                    this.tv_expand.text = "展开"
                } else {
                    this.tv_expand.text = "收起"
                }
            } else {
                this.tv_expand.text = "展开"
            }
            // The title follows the same state, whatever row this view showed before.
            tv_message_title.isSingleLine = item.isExpand == null || item.isExpand == 0
            tv_expand.setOnClickListener {
                this.tv_message_content.expand()
                // The direction is chosen from the button's current label rather than from
                // isExpand, so the bind above must always set the label to match the flag.
                if (this@with.tv_expand.text.toString() == "展开") {
                    item.isExpand = 1
                    this@with.tv_expand.text = "收起"
                    this@with.tv_message_title.isSingleLine = false
                    // Only the first expansion of an unread notice reports the read. Later
                    // expansions find the badge already gone.
                    if (this@with.tv_notification_unread.visibility == View.VISIBLE) {
                        this@with.tv_notification_unread.visibility = View.GONE
                        (BaseApplication.getAppCallBack(NotificationFragment::class.java) as NotificationFragment.DataCallBack).getReadMessage(helper.layoutPosition)
                    }
                } else {
                    // Collapsing only resets the flag, label and single-line title. It never
                    // touches the unread badge or the callback.
                    item.isExpand = 0
                    tv_expand.text = "展开"
                    tv_message_title.isSingleLine = true
                }
            }
        }
    }
}
