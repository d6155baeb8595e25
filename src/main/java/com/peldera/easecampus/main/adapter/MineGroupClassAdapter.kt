/*
 * Shows each item's name as a chip in a single-choice list. Only the row whose position equals
 * currentSelect gets the main and white colors, and every other row gets the neutral pair. A tap
 * toggles the selection and redraws the whole list, and outside code reads currentSelect to learn
 * the choice.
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

class MineGroupClassAdapter : BaseQuickAdapter<ClassSearchBean.Data.Grades, BaseViewHolder>(
    R.layout.rv_mine_group_course
) {
    /**
     * Holds the adapter position of the highlighted row, or -1 for none. Assigning it from outside
     * redraws nothing until the adapter is notified.
     */
    var currentSelect: Int = -1

    override fun convert(helper: BaseViewHolder, item: ClassSearchBean.Data.Grades) {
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
            // layoutPosition is read at tap time, not bind time. With currentSelect 2, tapping row
            // 2 clears it to -1, and tapping row 0 sets it to 0.
            currentSelect = if (currentSelect == helper.layoutPosition) {
                -1
            } else {
                helper.layoutPosition
            }
            // Rebinding every row is what removes the old highlight, since colors are set only in
            // convert.
            notifyDataSetChanged()
        }

    }
}
