/*
 * Lists hot search words as numbered rows of rv_hot_search, one IndexSearchBean.Data per row.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.IndexSearchBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class HomeHotSearchAdapter : BaseQuickAdapter<IndexSearchBean.Data, BaseViewHolder>(R.layout.rv_hot_search) {

    override fun convert(helper: BaseViewHolder?, item: IndexSearchBean.Data?) {
        helper!!.itemView.apply {
            ScaleScreenHelperFactory.getInstance().loadViewGroup(this as ViewGroup)
            // The number is the row's layout position plus one, so a first row whose words are
            // "exam" reads "1.exam".
            findViewById<TextView>(R.id.tv_hot_search_title).text = "${helper.layoutPosition + 1}.${item!!.words}"
        }
    }

}
