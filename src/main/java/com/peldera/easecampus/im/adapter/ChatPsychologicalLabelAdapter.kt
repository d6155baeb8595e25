/*
 * Binds each label string into a list item, scaling the inflated layout and giving the first and
 * last items wider outer margins than the items between them.
 */
package com.peldera.easecampus.im.adapter

import android.view.ViewGroup
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.view.CustomTextView
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class ChatPsychologicalLabelAdapter : BaseQuickAdapter<String?, BaseViewHolder>(R.layout.rv_chat_psychological_label) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        // Scales the whole item layout first; the margin calls below then adjust only re_item.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        // First and last labels get an extra outer margin
        if (helper.layoutPosition==0){
            ScaleScreenHelperFactory.getInstance().loadViewMargin(helper.itemView.findViewById<RelativeLayout>(R.id.re_item),30,0,0,0)
        }else if (helper.layoutPosition==data.size-1){
            ScaleScreenHelperFactory.getInstance().loadViewMargin(helper.itemView.findViewById<RelativeLayout>(R.id.re_item),8,0,30,0)
        }else{
            ScaleScreenHelperFactory.getInstance().loadViewMargin(helper.itemView.findViewById<RelativeLayout>(R.id.re_item),8,0,0,0)
        }
        helper.itemView.findViewById<CustomTextView>(R.id.tv_label).text=item
        // Taps on ll_ reach the adapter's child-click listener rather than an item-click listener.
        helper.addOnClickListener(R.id.ll_)
    }
}
