/*
 * Binds each bulletin list entry to a row that shows only its title and time, after passing the
 * row's view group to the scale helper.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.AnnounceListBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class CampusBulletinAdapter :
    BaseQuickAdapter<AnnounceListBean.Data.DataX, BaseViewHolder>(R.layout.rv_campus_bulletin) {
    override fun convert(helper: BaseViewHolder?, item: AnnounceListBean.Data.DataX?) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        // item is asserted non-null once here, and the time line that follows reuses it through a
        // smart cast.
        helper.itemView.findViewById<TextView>(R.id.tv_title).text = item!!.title
        helper.itemView.findViewById<TextView>(R.id.tv_time).text = item.time

    }
}
