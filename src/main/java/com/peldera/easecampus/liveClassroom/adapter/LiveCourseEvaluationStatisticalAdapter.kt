/*
 * Binds each course-evaluation statistic row. The title goes into a text view, and the avg value
 * goes into a circular progress view whose colours cycle by row position. Each bind first passes
 * the row through the scale helper, then sets the colours, then the value and the title.
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.CourseEvaluationStatisticalBean
import com.peldera.easecampus.base.view.CircleProgress
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class LiveCourseEvaluationStatisticalAdapter :
    BaseQuickAdapter<CourseEvaluationStatisticalBean, BaseViewHolder>(
        R.layout.rv_live_course_evaluation_statistical
    ) {

    /**
     * Called by the base adapter for each row it shows. Both helper and item are force-unwrapped,
     * so a null for either throws a NullPointerException.
     */
    override fun convert(helper: BaseViewHolder?, item: CourseEvaluationStatisticalBean?) {
        val view = helper!!.itemView
        // The row's root view goes through the screen-scale helper before any child view is filled
        // in.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup?)

        // Progress colour repeats every three positions
        when {
            // Worked case: layoutPosition 4 gives 4 % 3 = 1, the second colour, while positions 0,
            // 3 and 6 share the first. Each branch sets the start, end and value colours together,
            // so a recycled row at a non-negative position never keeps the previous row's colours.
            helper.layoutPosition % 3 == 0 -> {
                view.findViewById<CircleProgress>(R.id.circleProgress)
                    .setForeStartColor(ContextCompat.getColor(view.context, R.color.color_A06ED1))
                view.findViewById<CircleProgress>(R.id.circleProgress)
                    .setForeEndColcor(ContextCompat.getColor(view.context, R.color.color_A06ED1))
                view.findViewById<CircleProgress>(R.id.circleProgress)
                    .setValueColor(ContextCompat.getColor(view.context, R.color.color_A06ED1))
            }
            helper.layoutPosition % 3 == 1 -> {
                view.findViewById<CircleProgress>(R.id.circleProgress)
                    .setForeStartColor(ContextCompat.getColor(view.context, R.color.color_419BFC))
                view.findViewById<CircleProgress>(R.id.circleProgress)
                    .setForeEndColcor(ContextCompat.getColor(view.context, R.color.color_419BFC))
                view.findViewById<CircleProgress>(R.id.circleProgress)
                    .setValueColor(ContextCompat.getColor(view.context, R.color.color_419BFC))
            }
            helper.layoutPosition % 3 == 2 -> {
                view.findViewById<CircleProgress>(R.id.circleProgress)
                    .setForeStartColor(ContextCompat.getColor(view.context, R.color.color_main))
                view.findViewById<CircleProgress>(R.id.circleProgress)
                    .setForeEndColcor(ContextCompat.getColor(view.context, R.color.color_main))
                view.findViewById<CircleProgress>(R.id.circleProgress)
                    .setValueColor(ContextCompat.getColor(view.context, R.color.color_main))
            }
        }

        // avg is force-unwrapped, so an item with a null average throws instead of drawing a ring.
        // The value is set after the colours.
        view.findViewById<CircleProgress>(R.id.circleProgress).value = item!!.avg!!
        view.findViewById<TextView>(R.id.tv_title).text = item.title
    }
}
