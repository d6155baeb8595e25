/*
 * Binds each activity entry of the index data to an rv_academic_announcement row and sets only its
 * title and content text.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.IndexIndexBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class AcademicAnnouncementAdapter :
    BaseQuickAdapter<IndexIndexBean.Data.Activity, BaseViewHolder>(R.layout.rv_academic_announcement) {
    /**
     * Each bind first passes the row's view group to the scale helper, then finds both text views
     * by id on the item view.
     */
    override fun convert(helper: BaseViewHolder?, item: IndexIndexBean.Data.Activity?) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        helper.itemView.findViewById<TextView>(R.id.tv_system_notice_title).text = item!!.title
        helper.itemView.findViewById<TextView>(R.id.tv_system_notice_content).text = item.content

    }
}
