/*
 * Reuses the class-schedule row layout to show lesson search results: type, name, teacher, time
 * range, address and status. The status is coloured according to whether the lesson is in
 * progress.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.IndexSearchResultBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class SearchCourseAdapter : BaseQuickAdapter<IndexSearchResultBean.Data.Lesson, BaseViewHolder>(R.layout.rv_class_schedule) {
    override fun convert(helper: BaseViewHolder?, item: IndexSearchResultBean.Data.Lesson?) {
        val itemView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup)
        // Search results have no period column, so the period block of the shared schedule layout
        // is hidden on every bind.
        itemView.findViewById<LinearLayout>(R.id.ll_period_time).visibility = View.GONE

        itemView.findViewById<TextView>(R.id.tv_class_type).text = item!!.type
        itemView.findViewById<TextView>(R.id.tv_class_name).text = item.name
        itemView.findViewById<TextView>(R.id.tv_class_teacher).text = "教师: ${item.teacher}"
        // start and end are joined with a hyphen, so "08:00" and "09:40" give "时间: 08:00-09:40".
        itemView.findViewById<TextView>(R.id.tv_class_time).text = "时间: ${item.start}-${item.end}"
        itemView.findViewById<TextView>(R.id.tv_class_address).text = "地点: ${item.address}"
        itemView.findViewById<TextView>(R.id.tv_class_status).text = item.status
        // The match is on the exact string: only "授课中" gets color_FF9B71, and every other value,
        // including null, is set back to color_32 so a recycled row doesn't keep the highlight.
        if (item.status == "授课中") {
            itemView.findViewById<TextView>(R.id.tv_class_status).setTextColor(
                ContextCompat.getColor(itemView.context, R.color.color_FF9B71)
            )
        } else {
            itemView.findViewById<TextView>(R.id.tv_class_status).setTextColor(
                ContextCompat.getColor(itemView.context, R.color.color_32)
            )
        }
    }
}
