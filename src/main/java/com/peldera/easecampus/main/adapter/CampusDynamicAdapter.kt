/*
 * Binds one campus activity entry to a row with title, content and date text and an unread dot. It
 * has the same shape as the education list row but uses its own layout and ids.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.ActivityListBean
import com.peldera.easecampus.base.view.CircleImageView
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class CampusDynamicAdapter :
    BaseQuickAdapter<ActivityListBean.Data.DataX, BaseViewHolder>(R.layout.rv_campus_dynamic) {
    override fun convert(helper: BaseViewHolder?, item: ActivityListBean.Data.DataX?) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        helper.itemView.findViewById<TextView>(R.id.tv_dynamic_title).text = item!!.title
        // is_read 0 shows the dot and anything else removes it from layout; setting it on every
        // bind keeps recycled rows from showing a stale dot.
        helper.itemView.findViewById<CircleImageView>(R.id.img_dynamic_unread).visibility =
            if (item.is_read==0) View.VISIBLE else View.GONE
        helper.itemView.findViewById<TextView>(R.id.tv_dynamic_content).text = item.content
        helper.itemView.findViewById<TextView>(R.id.tv_dynamic_date).text = item.time


    }
}
