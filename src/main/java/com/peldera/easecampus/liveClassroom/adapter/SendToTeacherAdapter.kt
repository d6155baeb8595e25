/*
 * Binds one row per lesson teacher, loading the head image through GlideLoader and showing name
 * and work on one line.
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.LessonInfoBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CircleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class SendToTeacherAdapter :
    BaseQuickAdapter<LessonInfoBean.Data.Teachers, BaseViewHolder>(R.layout.rv_send_to_teacher) {

    /**
     * Here item is declared non-null, unlike the other adapters, and helper is forced with !!.
     */
    override fun convert(helper: BaseViewHolder?, item: LessonInfoBean.Data.Teachers) {
        val itemV = helper!!.itemView

        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemV as ViewGroup)

        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item.headimg), itemV.findViewById<CircleImageView>(R.id.img_head))
        // Name and work are joined by two spaces, so name X and work Maths read "X  Maths".
        itemV.findViewById<TextView>(R.id.tv_name).text = "${item.name}  ${item.work}"
    }
}
