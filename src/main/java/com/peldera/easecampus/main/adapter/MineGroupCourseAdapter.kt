/*
 * Turns the class-type items into a single-choice chip list. convert paints the row at
 * currentSelect in the main and white colors and all others in the neutral pair, and a tap on the
 * chip toggles the selection and then rebinds every row. The chosen position stays in
 * currentSelect for the host to read.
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

class MineGroupCourseAdapter : BaseQuickAdapter<ClassSearchBean.Data.ClassType, BaseViewHolder>(R.layout.rv_mine_group_course) {
    /**
     * -1 means nothing is chosen; otherwise it is the adapter position of the one highlighted row.
     */
    var currentSelect :Int=-1
    override fun convert(helper: BaseViewHolder, item: ClassSearchBean.Data.ClassType) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper.itemView as ViewGroup)
        helper.itemView.findViewById<CustomTextView>(R.id.tv_course).text = item.name
        if (currentSelect==helper.layoutPosition) {
            helper.itemView.findViewById<CustomTextView>(R.id.tv_course)
                .setBackgroundColor(ContextCompat.getColor(helper.itemView.context, R.color.color_main))
            helper.itemView.findViewById<CustomTextView>(R.id.tv_course)
                .setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.color_white))
        }else{
            helper.itemView.findViewById<CustomTextView>(R.id.tv_course)
                .setBackgroundColor(ContextCompat.getColor(helper.itemView.context, R.color.color_F2))
            helper.itemView.findViewById<CustomTextView>(R.id.tv_course)
                .setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.color_32))
        }
        // setOnClickListener replaces the listener left from an earlier bind, so recycled rows
        // never stack handlers.
        helper.itemView.findViewById<CustomTextView>(R.id.tv_course).setOnClickListener {
            // A second tap on the chosen row deselects it (2 becomes -1), while a tap on another
            // row moves the choice there (2 becomes 5).
            currentSelect = if (currentSelect==helper.layoutPosition){
                -1
            }else{
                helper.layoutPosition
            }
            notifyDataSetChanged()
        }
    }
}
