/*
 * Lists the comment ranges of a test, each row showing a numbered min–max range and how many
 * people fall in it.
 */
package com.peldera.easecampus.find.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.HeartTestBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class TestResultsAdapter : BaseQuickAdapter<HeartTestBean.Data.Comment, BaseViewHolder>(R.layout.rv_test_results){

    override fun convert(helper: BaseViewHolder?, item: HeartTestBean.Data.Comment?) {
        val itemView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup)
        // layoutPosition is 0-based, so with min 0 and max 20 the first row reads 1.0-20.
        itemView.findViewById<TextView>(R.id.tv_min_max).text = "${helper.layoutPosition + 1}.${item!!.min}-${item.max}"
        itemView.findViewById<TextView>(R.id.tv_test_count).text = "${item.testcount}人 >"
    }
}
