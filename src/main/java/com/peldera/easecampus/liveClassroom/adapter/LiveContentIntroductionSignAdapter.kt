/*
 * Binds one row per sign-in record of a lesson: name and sex, the time with a fixed upload label,
 * an avatar, the uploaded sign-in picture, a count badge and a rejected marker. What is shown
 * depends on both the record and the user type read from BaseApplication.basePreferences on every
 * bind. The tv_reject tap is only registered here, so what it does is decided by the item child
 * click listener.
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LessonSignListBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CircleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class LiveContentIntroductionSignAdapter : BaseQuickAdapter<LessonSignListBean.Data, BaseViewHolder>(R.layout.rv_content_introduction_sign){
    override fun convert(helper: BaseViewHolder?, item: LessonSignListBean.Data?) {
        val itemView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup?)
        // Only when userType equals the string "2" is the tv_reject tap registered; for any other
        // type both the count badge and the tv_reject button are hidden, so the count text set
        // below stays out of view.
        if(BaseApplication.basePreferences!!.userType.equals("2"))
            helper.addOnClickListener(R.id.tv_reject)
        else{
            itemView.findViewById<TextView>(R.id.tv_sign_reject_count).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_reject).visibility = View.GONE
        }

        //姓名和性别
        itemView.findViewById<TextView>(R.id.tv_sign_name_sex).text = item!!.name+" "+item.sex
        //签到时间
        itemView.findViewById<TextView>(R.id.tv_sign_time).text = item.time+" "+"上传签到"
        // A positive re_count shows with a plus sign, e.g. 3 gives "+3"; zero or a negative count
        // leaves the badge empty.
        itemView.findViewById<TextView>(R.id.tv_sign_reject_count).text = if(item.re_count!!>0) "+${item.re_count}" else ""
        //学生头像
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item.headimg),itemView.findViewById<CircleImageView>(R.id.img_student_head))
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item.image),itemView.findViewById<ImageView>(R.id.img_sign_pic))

        //被打回
        itemView.findViewById<TextView>(R.id.tv_sign_reject).visibility = when (item.status) {
            1 -> View.GONE
            else -> View.VISIBLE
        }
    }
}
