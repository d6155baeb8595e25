/*
 * Renders a row of search category titles and highlights the one whose layout position equals
 * currentIndex. The selected title shows its underline, bold text, color_32 and size 28. The other
 * titles hide the underline and use normal weight, color_61 and size 26. Because the highlight is
 * decided inside convert, rows must be rebound after currentIndex changes before the new selection
 * appears.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.view.CustomTextView
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class SearchTypeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_search_type) {
    /**
     * Zero-based position of the selected title; the first title is selected by default.
     */
    var currentIndex = 0

    override fun convert(helper: BaseViewHolder?, item: String?) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        helper.itemView.findViewById<TextView>(R.id.tv_title).text = item
        // Both branches set all four properties, so a recycled holder never keeps the styling of
        // the row it showed before.
        if (currentIndex == helper.layoutPosition){
            helper.itemView.findViewById<CustomTextView>(R.id.tv_line).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.tv_title).paint.isFakeBoldText = true
            helper.itemView.findViewById<TextView>(R.id.tv_title).setTextColor(ContextCompat.getColor(helper.itemView.context,R.color.color_32))
            ScaleScreenHelperFactory.getInstance().loadViewSize(helper.itemView.findViewById<TextView>(R.id.tv_title),28)
        }else{
            // INVISIBLE rather than GONE keeps the line's layout space, so the title does not
            // shift when selection changes.
            helper.itemView.findViewById<CustomTextView>(R.id.tv_line).visibility = View.INVISIBLE
            helper.itemView.findViewById<TextView>(R.id.tv_title).paint.isFakeBoldText = false
            helper.itemView.findViewById<TextView>(R.id.tv_title).setTextColor(ContextCompat.getColor(helper.itemView.context,R.color.color_61))
            ScaleScreenHelperFactory.getInstance().loadViewSize(helper.itemView.findViewById<TextView>(R.id.tv_title),26)
        }
    }
}
