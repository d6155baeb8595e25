/*
 * Draws one question-number cell per test question, with currentTitle holding the layout position
 * of the current question. Answered questions, meaning user_choose is non-empty, get a cell filled
 * with color_main and no stroke. Unanswered ones get a transparent cell with a 0.5 border:
 * color_main for the current row and color_DC otherwise. Only the current row, and only when
 * answered, gets a 0.5 outer stroke on re_current_count.
 */
package com.peldera.easecampus.main.adapter

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.HeartTestDetailBean.Data
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import kotlinx.android.synthetic.main.rv_psychological_test_detail_count.view.*

class PsychologicalTestDetailCountAdapter : BaseQuickAdapter<Data, BaseViewHolder>(R.layout.rv_psychological_test_detail_count) {
    /**
     * 标题
     */
    var currentTitle: Int = 0

    override fun convert(helper: BaseViewHolder?, item: Data?) {
        with(helper!!.itemView) {
            ScaleScreenHelperFactory.getInstance().loadViewGroup(this as ViewGroup)
            // Example with currentTitle 3: row 3 with user_choose "A" gets a filled cell plus the
            // outer ring, while row 4 with a null choice gets a transparent cell with a color_DC
            // border.
            if (helper.layoutPosition == currentTitle) {

                if (item!!.user_choose.isNullOrEmpty()) {
                    this.re_current_count.setStrokeWidth(0f)
                    this.tv_current_count.setBackgroundColor(Color.TRANSPARENT)
                    this.tv_current_count.setStrokeWidth(0.5f)
                    this.tv_current_count.setStrokeColor(ContextCompat.getColor(this.context, R.color.color_main))
                } else {
                    this.re_current_count.setStrokeWidth(0.5f)
                    this.tv_current_count.setBackgroundColor(ContextCompat.getColor(this.context, R.color.color_main))
                    this.tv_current_count.setStrokeWidth(0f)
                }
            } else {
                // The outer stroke is cleared explicitly on non-current rows so that a recycled
                // view from the former current row loses its ring.
                this.re_current_count.setStrokeWidth(0f)
                if (item!!.user_choose.isNullOrEmpty()) {
                    this.tv_current_count.setBackgroundColor(Color.TRANSPARENT)
                    this.tv_current_count.setStrokeWidth(0.5f)
                    this.tv_current_count.setStrokeColor(ContextCompat.getColor(this.context, R.color.color_DC))
                } else {
                    this.tv_current_count.setBackgroundColor(ContextCompat.getColor(this.context, R.color.color_main))
                    // No stroke colour is set here because the stroke width is 0.
                    this.tv_current_count.setStrokeWidth(0f)
                }
            }
        }
    }
}
