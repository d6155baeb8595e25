/*
 * Binds one row per user who did not attend the exam, showing only avatar and name; unlike the
 * attended list there is no time field.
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

class BackSeeNumbersNotattendAdapter() :
    BaseQuickAdapter<ExamUserBean.Data.Unexam, BaseViewHolder>(R.layout.rv_back_see_numbers_notattend) {
    override fun convert(helper: BaseViewHolder, item: ExamUserBean.Data.Unexam) {
        helper.itemView.run {

            // Rescaling runs on each bind, before the views are looked up and filled.
            ScaleScreenHelperFactory.getInstance().loadViewGroup(helper.itemView as ViewGroup)

            // The head image path is prefixed through ConventionalUtils.pathPrefix before loading.
            GlideLoader.getInstance()
                .get(ConventionalUtils.pathPrefix(item.headimg), findViewById<CircleImageView>(R.id.img_unexam_head))

            findViewById<TextView>(R.id.tv_unexam_name).text = item.name


        }

    }
}
