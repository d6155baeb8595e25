/*
 * Fills each recruitment row from a RecruitIndexBean item: it loads the logo, writes the counts,
 * title, description and time, and shows an unread badge when there are unread messages. Each bind
 * first scales the row's views, then sets their content.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.RecruitIndexBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.base.view.RoundAngleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class RecruitmentAdapter : BaseQuickAdapter<RecruitIndexBean.Data.RecruitCon.DataX, BaseViewHolder>(R.layout.rv_other_hot_recruitment) {

    override fun convert(helper: BaseViewHolder?, item: RecruitIndexBean.Data.RecruitCon.DataX?) {
        // Scaling runs on every bind, before any text or image is set on the row.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        // The logo value goes through ConventionalUtils.pathPrefix before GlideLoader loads it
        // into the rounded image.
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.logo), helper.itemView.findViewById<RoundAngleImageView>(R.id.img_other_recruitment_logo))
        // Shows applicants against the target, e.g. applycount 3 and need 10 give "招募: 3/10".
        helper.itemView.findViewById<CustomTextView>(R.id.tv_other_recruitment_num).setText("招募: ${item.applycount}/${item.need}")
        helper.itemView.findViewById<TextView>(R.id.tv_other_recruitment_hot).text = item.hot.toString()

        helper.itemView.findViewById<TextView>(R.id.tv_other_recruitment_title).text = item.title
        // noread must not be null here. Zero or less hides the badge, while 4 shows it with the
        // text "4".
        if (item.noread!! > 0){
            helper.itemView.findViewById<CustomTextView>(R.id.tv_unread).visibility = View.VISIBLE
            helper.itemView.findViewById<CustomTextView>(R.id.tv_unread).text = item.noread.toString()
        } else {
            helper.itemView.findViewById<CustomTextView>(R.id.tv_unread).visibility = View.GONE
        }
        helper.itemView.findViewById<TextView>(R.id.tv_other_recruitment_content).text = item.description
        helper.itemView.findViewById<TextView>(R.id.tv_other_recruitment_time).text = item.time
        // The view count is followed by a fixed suffix, e.g. view 12 gives "12人已读".
        helper.itemView.findViewById<TextView>(R.id.tv_other_recruitment_view).text = "${item.view}人已读"

    }
}
