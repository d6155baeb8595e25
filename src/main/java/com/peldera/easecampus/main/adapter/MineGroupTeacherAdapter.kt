/*
 * Shows teacher items as chips in the course row layout, allowing one choice at a time. convert
 * highlights the row at currentSelect with the main and white colors and gives every other row the
 * neutral colors. A tap toggles that row's selection and calls notifyDataSetChanged so all chips
 * are recolored, and the host reads currentSelect for the chosen teacher's position.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.ClassSearchBean
import com.peldera.easecampus.base.view.CustomTextView
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class MineGroupTeacherAdapter : BaseQuickAdapter<ClassSearchBean.Data.Teacher, BaseViewHolder>(
    R.layout.rv_mine_group_course
) {
    /**
     * The chosen adapter position, with -1 when no teacher is selected. It is public, so callers
     * may reset it, but the list shows the change only after a notify.
     */
    var currentSelect: Int = -1
    override fun convert(helper: BaseViewHolder, item: ClassSearchBean.Data.Teacher) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper.itemView as ViewGroup)
        helper.itemView.findViewById<CustomTextView>(R.id.tv_course).text = item.name
        if (currentSelect == helper.layoutPosition) {
            helper.itemView.findViewById<CustomTextView>(R.id.tv_course)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        helper.itemView.context,
                        R.color.color_main
                    )
                )
            helper.itemView.findViewById<CustomTextView>(R.id.tv_course)
                .setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.color_white))
        } else {
            helper.itemView.findViewById<CustomTextView>(R.id.tv_course)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        helper.itemView.context,
                        R.color.color_F2
                    )
                )
            helper.itemView.findViewById<CustomTextView>(R.id.tv_course)
                .setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.color_32))
        }
        helper.itemView.findViewById<CustomTextView>(R.id.tv_course).setOnClickListener {
            // The position is looked up on tap. Selected row 1 tapped again becomes -1, while row
            // 3 tapped with row 1 selected becomes 3.
            currentSelect = if (currentSelect == helper.layoutPosition) {
                -1
            } else {
                helper.layoutPosition
            }
            // The whole list is refreshed because the previously chosen chip must be rebound to
            // drop its highlight.
            notifyDataSetChanged()
        }

    }
}
