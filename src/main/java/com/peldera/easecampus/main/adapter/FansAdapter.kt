/*
 * Inflates rv_fans for each String item and applies only the screen-scaling helper to the row. The
 * item value itself is never written into any view.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class FansAdapter : BaseQuickAdapter<String,BaseViewHolder>(R.layout.rv_fans) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper!!.itemView.apply {
            ScaleScreenHelperFactory.getInstance().loadViewGroup(this as ViewGroup)
        }
    }
}
