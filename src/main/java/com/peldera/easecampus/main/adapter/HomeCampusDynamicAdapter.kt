/*
 * Fills a campus activity row with its title, content and time. Each bind first passes the row
 * through the screen-scale helper, then copies the three fields from the item straight into text
 * views.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.IndexIndexBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class HomeCampusDynamicAdapter : BaseQuickAdapter<IndexIndexBean.Data.Activity, BaseViewHolder>(
    R.layout.rv_campus_dynamic
) {

    override fun convert(helper: BaseViewHolder, item: IndexIndexBean.Data.Activity) {
        // This runs for recycled rows as well as new ones.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper.itemView as ViewGroup?)

        helper.getView<TextView>(R.id.tv_dynamic_title).text = item.title
        helper.getView<TextView>(R.id.tv_dynamic_content).text = item.content
        helper.getView<TextView>(R.id.tv_dynamic_date).text = item.time
    }

}
