/*
 * Renders each class entry as a single course label and keeps at most one row selected through
 * currentSelect, which holds a layout position or -1 for none. Each bind colours the label by
 * comparing currentSelect with the row's position, and a tap on the label toggles that field and
 * redraws the whole list.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.ClassSearchBean.Data.Classes
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import kotlinx.android.synthetic.main.rv_mine_group_course.view.*

class MineGroupTeamAdapter : BaseQuickAdapter<Classes, BaseViewHolder>(R.layout.rv_mine_group_course) {
    /**
     * 课程选择
     */
    var currentSelect = -1
    override fun convert(helper: BaseViewHolder?, item: Classes?) {
        with(helper!!.itemView) {
            ScaleScreenHelperFactory.getInstance().loadViewGroup(this as ViewGroup)
            tv_course.text = item!!.name
            // Selected rows get color_main behind white text; all others get color_F2 behind
            // color_32. Both branches set both colours, so a recycled view never keeps a stale
            // highlight.
            if (currentSelect == helper.layoutPosition) {
                this.tv_course.setBackgroundColor(ContextCompat.getColor(this.context, R.color.color_main))
                this.tv_course.setTextColor(ContextCompat.getColor(this.context, R.color.color_white))
            } else {
                this.tv_course.setBackgroundColor(ContextCompat.getColor(this.context, R.color.color_F2))
                this.tv_course.setTextColor(ContextCompat.getColor(this.context, R.color.color_32))
            }
            this.tv_course.setOnClickListener {
                // Tapping the selected row clears the selection: tapping row 2 while currentSelect
                // is 2 gives -1, while tapping row 2 while it is 0 gives 2.
                currentSelect = if (currentSelect == helper.layoutPosition) {
                    -1
                } else {
                    helper.layoutPosition
                }
                // A full refresh is needed because the previously selected row must also be
                // rebound to lose its highlight.
                notifyDataSetChanged()
            }
        }
    }
}
