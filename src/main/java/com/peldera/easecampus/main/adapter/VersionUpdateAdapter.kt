/*
 * Binds each update-note string into the tv_content text of an rv_version_update row, after
 * rescaling the row through ScaleScreenHelperFactory.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

//更新版本内的更新内容
class VersionUpdateAdapter : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.rv_version_update){

    override fun convert(helper: BaseViewHolder, item: String?) {
        val itemView = helper.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup)
        // A null item fails here instead of showing empty text.
        itemView.findViewById<TextView>(R.id.tv_content).text = item!!
    }
}
