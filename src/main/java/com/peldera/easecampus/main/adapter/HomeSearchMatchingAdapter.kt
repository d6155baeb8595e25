/*
 * Row adapter for search matches that inflates rv_home_search_matching and only scales each row;
 * the String item is never read, so every row shows the layout's own static content.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class HomeSearchMatchingAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_home_search_matching) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
    }

}
