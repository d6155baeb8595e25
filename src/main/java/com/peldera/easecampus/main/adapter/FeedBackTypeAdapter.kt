/*
 * Single-choice list of feedback type labels. selectType holds the highlighted row position.
 * Tapping a label stores that row's position and rebinds every row, so only the row whose position
 * equals selectType is styled as selected.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import kotlinx.android.synthetic.main.rv_feedback_type.view.*

class FeedBackTypeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_feedback_type) {
    // Starts at 0, so the first label is highlighted before any tap. It is public, so the owner
    // can read or preset it.
    var selectType=0
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper!!.itemView.apply {
            ScaleScreenHelperFactory.getInstance().loadViewGroup(this as ViewGroup)
            tv_type.text=item
            if (selectType==helper.layoutPosition){
                tv_type.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                tv_type.setCornerRadius(13)
                tv_type.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FFC000))
            }else{
                tv_type.setTextColor(ContextCompat.getColor(context, R.color.color_6))
                tv_type.setCornerRadius(13)
                tv_type.setBackgroundColor(ContextCompat.getColor(context, R.color.color_EA))
            }
            // The listener is attached again on every bind, so it reads the holder's current
            // layoutPosition when tapped.
            tv_type.clickWithTrigger {
                selectType=helper.layoutPosition
                // A full refresh is needed because the previously selected row must also repaint
                // in the unselected style.
                notifyDataSetChanged()
            }
        }
    }
}
