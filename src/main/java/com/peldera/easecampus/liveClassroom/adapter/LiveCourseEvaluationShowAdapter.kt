/*
 * Binds one row per lesson comment: the comment text comes from the item's other field, and the
 * score is shown with the 分 suffix, e.g. a score of 4 reads "4分". No click listener is registered
 * for these rows.
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.LessonCommentsBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class LiveCourseEvaluationShowAdapter : BaseQuickAdapter<LessonCommentsBean.Data.Comment, BaseViewHolder>(R.layout.rv_live_course_evaluation_show) {
    override fun convert(helper: BaseViewHolder?, item: LessonCommentsBean.Data.Comment?) {
        val itemView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup?)
        //评论内容
        itemView.findViewById<TextView>(R.id.tv_evaluation_content).text = item!!.other
        //评分
        itemView.findViewById<TextView>(R.id.tv_score).text = item.score.toString()+"分"
    }
}
