/*
 * Lists term items as chips where at most one is chosen, using its own grade row layout and the
 * tv_term view. Binding colors the row whose position matches currentSelect with the main and
 * white colors and every other row with the neutral pair. Tapping toggles currentSelect, and a
 * full data-set refresh repaints all rows so exactly the new choice, or none, stays highlighted.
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

class MineGroupGradeAdapter : BaseQuickAdapter<ClassSearchBean.Data.Term, BaseViewHolder>(
    R.layout.rv_mine_group_grade
) {
    /**
     * Public selection index: -1 for none, otherwise an adapter position. Setting it directly
     * changes no colors until the list is notified.
     */
    var currentSelect: Int = -1
    override fun convert(helper: BaseViewHolder, item: ClassSearchBean.Data.Term) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper.itemView as ViewGroup)
        helper.itemView.findViewById<CustomTextView>(R.id.tv_term).text = item.name
        if (currentSelect == helper.layoutPosition) {
            helper.itemView.findViewById<CustomTextView>(R.id.tv_term)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        helper.itemView.context,
                        R.color.color_main
                    )
                )
            helper.itemView.findViewById<CustomTextView>(R.id.tv_term)
                .setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.color_white))
        } else {
            helper.itemView.findViewById<CustomTextView>(R.id.tv_term)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        helper.itemView.context,
                        R.color.color_F2
                    )
                )
            helper.itemView.findViewById<CustomTextView>(R.id.tv_term)
                .setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.color_32))
        }
        helper.itemView.findViewById<CustomTextView>(R.id.tv_term).setOnClickListener {
            // The position is taken when the tap happens, so it matches the row's current place.
            // Tapping the selected row gives -1, and tapping any other gives its position, e.g. 0
            // to 3.
            currentSelect = if (currentSelect == helper.layoutPosition) {
                -1
            } else {
                helper.layoutPosition
            }
            // A full refresh is used because the previously highlighted row must also be rebound
            // to lose its colors.
            notifyDataSetChanged()
        }

    }
}
