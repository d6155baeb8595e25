/*
 * Draws the question-number grid of a live test. Each cell's look depends on whether it is the
 * current question and whether the user has chosen an answer. The owner sets currentTitle to the
 * current position. The adapter reads it only while binding, so cells show a new value only after
 * they are rebound.
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.graphics.Color
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.LessonPaperConBean
import com.peldera.easecampus.base.view.CustomRelativeLayout
import com.peldera.easecampus.base.view.CustomTextView
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class LiveTestCountAdapter :BaseQuickAdapter<LessonPaperConBean.Data, BaseViewHolder>(R.layout.rv_live_test_count){

    /**
     * Position of the current question, compared with layoutPosition. It starts at 0, so the first
     * cell is current until the owner changes it.
     */
    var currentTitle = 0

    override fun convert(helper: BaseViewHolder?, item: LessonPaperConBean.Data?) {
        val view = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup?)

        // An empty choice or "Z" counts as unanswered
        if (helper.layoutPosition == currentTitle) {
            // Current and unanswered: the outer ring is off, and the cell is transparent with a
            // 0.5 outline in color_main.
            if (item!!.user_choose.isNullOrEmpty() || item.user_choose == "Z") {
                view.findViewById<CustomRelativeLayout>(R.id.re_current_count).setStrokeWidth(0F)
                view.findViewById<CustomTextView>(R.id.tv_current_count).setBackgroundColor(
                    Color.TRANSPARENT
                )
                view.findViewById<CustomTextView>(R.id.tv_current_count).setStrokeWidth(0.5F)
                view.findViewById<CustomTextView>(R.id.tv_current_count).setStrokeColor(
                    ContextCompat.getColor(view.context, R.color.color_main)
                )
            } else {
                // Current and answered: the outer ring gets width 0.5, and the cell is filled with
                // color_main with no outline.
                view.findViewById<CustomRelativeLayout>(R.id.re_current_count).setStrokeWidth(0.5F)
                view.findViewById<CustomTextView>(R.id.tv_current_count).setBackgroundColor(
                    ContextCompat.getColor(view.context, R.color.color_main)
                )
                view.findViewById<CustomTextView>(R.id.tv_current_count).setStrokeWidth(0F)
            }
        } else {
            // Every non-current cell drops the outer ring, so moving currentTitle clears the old
            // cell's ring once that cell is rebound.
            view.findViewById<CustomRelativeLayout>(R.id.re_current_count).setStrokeWidth(0F)
            // Unanswered cells elsewhere get a 0.5 outline in color_DC instead of color_main.
            // Answered cells elsewhere are filled the same way as the current answered cell.
            if (item!!.user_choose.isNullOrEmpty() || item.user_choose == "Z") {
                view.findViewById<CustomTextView>(R.id.tv_current_count).setBackgroundColor(
                    Color.TRANSPARENT
                )
                view.findViewById<CustomTextView>(R.id.tv_current_count).setStrokeWidth(0.5F)
                view.findViewById<CustomTextView>(R.id.tv_current_count).setStrokeColor(
                    ContextCompat.getColor(view.context, R.color.color_DC)
                )
            } else {
                view.findViewById<CustomTextView>(R.id.tv_current_count).setBackgroundColor(
                    ContextCompat.getColor(view.context, R.color.color_main)
                )
                view.findViewById<CustomTextView>(R.id.tv_current_count).setStrokeWidth(0F)
            }
        }
    }
}
