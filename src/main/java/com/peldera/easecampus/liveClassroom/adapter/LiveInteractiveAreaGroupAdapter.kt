/*
 * Puts a lesson group's name into one row of the interactive area group list, after running the
 * row through the scale helper.
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.LessonInfoBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class LiveInteractiveAreaGroupAdapter :
    BaseQuickAdapter<LessonInfoBean.Data.Groups, BaseViewHolder>(R.layout.rv_live_interactive_area_group) {

    override fun convert(helper: BaseViewHolder?, item: LessonInfoBean.Data.Groups?) {
        val view = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup?)

        // item is force-unwrapped, so a null item throws. A null group_name leaves the text empty.
        view.findViewById<TextView>(R.id.tv_interactive_area_group_name).text = item!!.group_name
    }
}
