/*
 * Binds one row per user who attended the exam, showing avatar, name and time from
 * ExamUserBean.Data.Ineaxm.
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.ExamUserBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CircleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class BackSeeNumbersAttendAdapter() :
    BaseQuickAdapter<ExamUserBean.Data.Ineaxm, BaseViewHolder>(R.layout.rv_back_see_numbers_attend) {
    override fun convert(helper: BaseViewHolder, item: ExamUserBean.Data.Ineaxm) {
        helper.itemView.run {

            // The row is rescaled on every bind so its sizes follow the screen-scaling helper
            // before the fields are filled.
            ScaleScreenHelperFactory.getInstance().loadViewGroup(helper.itemView as ViewGroup)

            // The avatar path goes through ConventionalUtils.pathPrefix before GlideLoader loads
            // it into the circular image.
            GlideLoader.getInstance()
                .get(ConventionalUtils.pathPrefix(item.headimg), findViewById<CircleImageView>(R.id.img_inexam_head))

            findViewById<TextView>(R.id.tv_inexam_name).text = item.name

            findViewById<TextView>(R.id.tv_inexam_time).text = item.time
        }

    }
}
