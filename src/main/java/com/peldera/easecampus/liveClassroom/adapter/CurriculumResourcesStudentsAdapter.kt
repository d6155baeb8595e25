/*
 * Binds one row per student entry in a lesson's file list: avatar, name and sex, score, and a
 * nested horizontal list of the entry's reads strings. Each bind builds a fresh
 * CurriculumResourcesStudentsSubAdapter for the nested list and also stores it in a public field.
 * The li_prise tap is only registered here, so what it does is decided by the adapter's item child
 * click listener.
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.LessonFilesBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CircleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class CurriculumResourcesStudentsAdapter : BaseQuickAdapter<LessonFilesBean.Data.Lists, BaseViewHolder>(R.layout.rv_curriculum_resources_students){
    override fun convert(helper: BaseViewHolder?, item: LessonFilesBean.Data.Lists?) {
        val itemView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup?)
        //学生头像
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.headimg),itemView.findViewById<CircleImageView>(R.id.img_student_head))
        //点赞
        helper.addOnClickListener(R.id.li_prise)
        //学生名称
        itemView.findViewById<TextView>(R.id.tv_student_name_sex).text = item.name+"  "+item.sex
        //分数
        itemView.findViewById<TextView>(R.id.tv_student_score).text = item.score.toString()+"分"
        // The nested list's layout manager and adapter are set again on every bind, so a recycled
        // row never keeps the previous student's reads; setNewData then fills the new adapter with
        // item.reads.
        itemView.findViewById<RecyclerView>(R.id.rv_curriculum_resources_students_sub).layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL,false)
        curriculumResourcesStudentsSubAdapter = CurriculumResourcesStudentsSubAdapter()
        itemView.findViewById<RecyclerView>(R.id.rv_curriculum_resources_students_sub).adapter = curriculumResourcesStudentsSubAdapter
        curriculumResourcesStudentsSubAdapter!!.setNewData(item.reads)
    }
    /**
     * Overwritten on each convert call, so it refers only to the nested adapter of the row bound
     * most recently, not to any particular student.
     */
    var curriculumResourcesStudentsSubAdapter : CurriculumResourcesStudentsSubAdapter?=null
}
