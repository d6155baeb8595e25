/*
 * Binds one supervisor evaluation row: a numbered title, and an icon chosen from isSelected.
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.CourseEvaluationBean
import com.peldera.easecampus.base.view.CustomTextView
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class LiveCourseEvaluationSupervisorAdapter :
    BaseQuickAdapter<CourseEvaluationBean, BaseViewHolder>(R.layout.rv_live_course_evaluation_supervisor) {

    override fun convert(helper: BaseViewHolder?, item: CourseEvaluationBean?) {
        val view = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup?)

        // The number is layoutPosition + 1, so the row at position 2 reads "3." followed by its
        // title. A null item throws here.
        view.findViewById<CustomTextView>(R.id.tv_content).text =
            "${helper.layoutPosition + 1}.${item!!.title}"

        // Only an isSelected of exactly 0 shows icon_58. Null or any other value, such as 1, shows
        // icon_11.
        view.findViewById<ImageView>(R.id.img_selected).setImageResource(
            if (item.isSelected == null || item.isSelected != 0) {
                R.mipmap.icon_11
            } else {
                R.mipmap.icon_58
            }
        )
    }
}
