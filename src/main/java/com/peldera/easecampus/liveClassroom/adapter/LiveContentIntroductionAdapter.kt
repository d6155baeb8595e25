/*
 * Binds a plain list of strings, one per row, each shown as the tv_class_content text of
 * rv_content_introduction; the row's view tree is also handed to ScaleScreenHelperFactory's
 * loadViewGroup on every bind, as in the other adapters here.
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class LiveContentIntroductionAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_content_introduction){
    override fun convert(helper: BaseViewHolder?, item: String?) {
        val itemView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup?)
        itemView.findViewById<TextView>(R.id.tv_class_content).text = item
    }
}
