/*
 * Shows each past search term as a row of rv_history_search, with one plain String per item put
 * straight into the row's text.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class HomeHistorySearchAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_history_search) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper!!.itemView.apply {
            ScaleScreenHelperFactory.getInstance().loadViewGroup(this as ViewGroup)
            // A null term sets null text, which TextView shows as empty.
            findViewById<TextView>(R.id.tv_history_search).text = item
        }
    }

}
