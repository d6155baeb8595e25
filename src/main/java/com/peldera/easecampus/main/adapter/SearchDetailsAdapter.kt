/*
 * Inflates rv_search_details rows for a list of strings and applies only screen scaling; the item
 * value is not written to any view, so each row shows the layout's default content.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class SearchDetailsAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_search_details) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        val itemView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup)

    }
}
