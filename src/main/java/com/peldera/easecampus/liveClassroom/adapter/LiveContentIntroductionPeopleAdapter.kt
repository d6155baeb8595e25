/*
 * Shows the avatars of a lesson's sign list entries, one per row, loading each headimg through
 * ConventionalUtils.pathPrefix and GlideLoader. It shares its row layout with
 * LiveContentIntroductionTeacherAdapter and differs from it only in the margin value.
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

class LiveContentIntroductionPeopleAdapter : BaseQuickAdapter<LessonInfoBean.Data.SignList, BaseViewHolder>(R.layout.rv_content_introduction_people){
    override fun convert(helper: BaseViewHolder?, item: LessonInfoBean.Data.SignList?) {
        val itemView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup?)
        // Only the last row, found as layoutPosition equal to data.size - 1, gets all-zero
        // margins; every other row gets -30 as the third margin argument. With 4 entries,
        // positions 0 to 2 get -30 and position 3 gets 0.
        if(helper.layoutPosition == this.data.size-1)
            ScaleScreenHelperFactory.getInstance().loadViewMargin(itemView.findViewById<RelativeLayout>(R.id.re_item), 0, 0, 0, 0)
        else
            ScaleScreenHelperFactory.getInstance().loadViewMargin(itemView.findViewById<RelativeLayout>(R.id.re_item), 0, 0, -30, 0)
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.headimg),itemView.findViewById<CircleImageView>(R.id.img_student_head))
    }
}
