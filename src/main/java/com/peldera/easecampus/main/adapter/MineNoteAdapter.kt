/*
 * Fills one note card per entry. The third line depends on the user type stored in BaseApplication
 * preferences: "1" shows the teacher, and any other value shows grade, subject, term and class
 * name.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.MyNoteBean.Data.DataX
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import kotlinx.android.synthetic.main.rv_mine_note.view.*

class MineNoteAdapter : BaseQuickAdapter<DataX, BaseViewHolder>(R.layout.rv_mine_note) {
    override fun convert(helper: BaseViewHolder?, item: DataX?) {
        with(helper!!.itemView) {
            ScaleScreenHelperFactory.getInstance().loadViewGroup(this as ViewGroup)
            tv_note_course.text = item!!.type
            tv_note_course_sub.text = item.name
            if (BaseApplication.basePreferences.userType == "1") {
                tv_note_teacher.text = "教师:${item.teacher}"
            } else {
                tv_note_teacher.text = "${item.grade} ${item.subject} (${item.term}) ${item.class_name}"
            }
            tv_note_ctime.text = item.ctime
            tv_note_content.text = "笔记:${item.content}"
            // The counter is the content length over a fixed 500, so a 120-character note reads
            // "120/500". Content must be non-null here, or the !! throws.
            tv_note_count.text = "${item.content!!.length}/500"
            tv_note_utime.text = "最后编辑于" + item.utime
        }
    }
}
