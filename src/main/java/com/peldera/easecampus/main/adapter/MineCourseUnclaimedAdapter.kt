/*
 * Binds one lesson entry, as used in the inner list of MineCourseAdapter, into
 * rv_mine_course_unclaimed: a combined grade, subject, term and name line, and a period line with
 * hours.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.TermTaskBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class MineCourseUnclaimedAdapter :
    BaseQuickAdapter<TermTaskBean.Data.Lesson.Lists, BaseViewHolder>(R.layout.rv_mine_course_unclaimed) {

    override fun convert(helper: BaseViewHolder?, item: TermTaskBean.Data.Lesson.Lists?) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        helper.setText(
            R.id.tv_lesson_grade_subject_term_name,
            "${item!!.grade}级${item.subject}（${item.term}）${item.name}"
        )
        // The period reads as start-end followed by hours; for example, start S, end E and hours
        // 32 give 周期: S-E 32学时.
        helper.setText(R.id.tv_lesson_date, "周期: ${item.start}-${item.end} ${item.hours}学时")
    }

}
