/*
 * Binds each string of a student's reads list to the tv_file_name text of one row; the strings
 * come from CurriculumResourcesStudentsAdapter, which creates a fresh instance of this adapter for
 * every student row it binds.
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class CurriculumResourcesStudentsSubAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_curriculum_resources_students_sub){
    override fun convert(helper: BaseViewHolder?, item: String?) {
        val itemView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup?)
        //文件名称
        itemView.findViewById<TextView>(R.id.tv_file_name).text = item
    }
}
