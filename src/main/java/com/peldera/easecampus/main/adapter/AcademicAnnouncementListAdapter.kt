/*
 * Binds one education list entry to a row that shows its title, content and time as text, plus an
 * unread dot.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.IndexEduListBean
import com.peldera.easecampus.base.view.CircleImageView
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class AcademicAnnouncementListAdapter :
    BaseQuickAdapter<IndexEduListBean.Data.DataX, BaseViewHolder>(R.layout.rv_academic_announcement_list) {
    override fun convert(helper: BaseViewHolder?, item: IndexEduListBean.Data.DataX?) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        helper.itemView.findViewById<TextView>(R.id.tv_system_notice_title).text = item!!.title
        // The dot is visible only when is_read is 0; any other value, such as 1, removes it with
        // GONE. Because it is set on every bind, a recycled row never keeps the previous item's
        // dot.
        helper.itemView.findViewById<CircleImageView>(R.id.img_system_notice_unread).visibility =
            if (item.is_read==0) View.VISIBLE else View.GONE
        helper.itemView.findViewById<TextView>(R.id.tv_system_notice_content).text = item.content
        helper.itemView.findViewById<TextView>(R.id.tv_system_notice_time).text = item.time

    }
}
