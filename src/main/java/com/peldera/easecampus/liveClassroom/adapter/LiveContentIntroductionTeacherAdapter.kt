/*
 * Shows the lesson's teachers as avatars, one per row, in the same rv_content_introduction_people
 * layout the sign list adapter uses. Each headimg is loaded through ConventionalUtils.pathPrefix
 * and GlideLoader.
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.view.ViewGroup
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.LessonInfoBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CircleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class LiveContentIntroductionTeacherAdapter : BaseQuickAdapter<LessonInfoBean.Data.Teachers, BaseViewHolder>(R.layout.rv_content_introduction_people){
    override fun convert(helper: BaseViewHolder?, item: LessonInfoBean.Data.Teachers?) {
        val itemView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup?)
        // As in the sign list adapter, the last row gets all-zero margins, but every other row
        // gets -6 rather than -30 as the third margin argument; with 2 teachers, position 0 gets
        // -6 and position 1 gets 0.
        if(helper.layoutPosition == this.data.size-1)
            ScaleScreenHelperFactory.getInstance().loadViewMargin(itemView.findViewById<RelativeLayout>(R.id.re_item), 0, 0, 0, 0)
        else
            ScaleScreenHelperFactory.getInstance().loadViewMargin(itemView.findViewById<RelativeLayout>(R.id.re_item), 0, 0, -6, 0)
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.headimg),itemView.findViewById<CircleImageView>(R.id.img_student_head))
    }
}
