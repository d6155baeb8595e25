/*
 * Shows each string as one label, after passing the row to ScaleScreenHelperFactory's
 * loadViewGroup; TestResultDetailAdapter creates one of these for the tag list nested in each row
 * it binds.
 */
package com.peldera.easecampus.find.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.view.CustomTextView
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class TestResultDetailLabelAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_test_result_detail_label) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        val itemView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup)
        itemView.findViewById<CustomTextView>(R.id.tv_label).text = item
    }
}
