/*
 * Binds one recruitment entry per row of the hot recruitment list from an
 * IndexIndexBean.Data.RecruitTop, filling in its logo, its title, its applicant count against the
 * number needed, and an unread badge.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.IndexIndexBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.base.view.RoundAngleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class HomeHotRecruitmentAdapter : BaseQuickAdapter<IndexIndexBean.Data.RecruitTop, BaseViewHolder>(R.layout.rv_hot_recruitment) {

    override fun convert(helper: BaseViewHolder?, item: IndexIndexBean.Data.RecruitTop?) {
        helper!!.itemView.apply {
            ScaleScreenHelperFactory.getInstance().loadViewGroup(this as ViewGroup)
            // logo_index is passed through ConventionalUtils.pathPrefix before GlideLoader loads
            // it into the rounded image view. A null item throws here at the force-unwrap.
            GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.logo_index), findViewById<RoundAngleImageView>(R.id.img_hot_recruitment_logo))
            findViewById<TextView>(R.id.tv_hot_recruitment_title).text = item.title
            // Applicants are shown against the number needed, e.g. applycount 3 and need 10 show
            // "招募: 3/10".
            findViewById<TextView>(R.id.tv_hot_recruitment_num).text = "招募: ${item.applycount}/${item.need}"
            // noread must be non-null. Any value above zero shows the badge; zero or less hides
            // it.
            findViewById<CustomTextView>(R.id.tv_unread).visibility = if (item.noread!! > 0) View.VISIBLE else View.GONE
        }
    }

}
