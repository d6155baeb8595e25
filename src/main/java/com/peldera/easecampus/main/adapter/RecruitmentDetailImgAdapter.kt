/*
 * Shows each image path of a recruitment post as a rounded picture in a list row.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.RoundAngleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class RecruitmentDetailImgAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_recruitment_detail_img) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        val itemView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup)


        // Each item is a path string that goes through ConventionalUtils.pathPrefix before
        // GlideLoader loads it into the row's RoundAngleImageView.
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item), itemView.findViewById<RoundAngleImageView>(R.id.img_recruitment_pic))
    }
}
