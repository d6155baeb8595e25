/*
 * Binds each recruitment record from the home index data into one row of rv_other_hot_recruitment.
 * The row is scaled first, the logo is loaded through Glide, and then the counts, title,
 * description, time and read labels are filled. An unread badge with its count appears only when
 * noread is positive.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.IndexIndexBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.RoundAngleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class HomeOtherHotRecruitmentAdapter :
    BaseQuickAdapter<IndexIndexBean.Data.RecruitCon, BaseViewHolder>(
        R.layout.rv_other_hot_recruitment
    ) {

    override fun convert(helper: BaseViewHolder?, item: IndexIndexBean.Data.RecruitCon?) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        // The raw logo value goes through ConventionalUtils.pathPrefix before it reaches the
        // loader.
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.logo), helper.getView<RoundAngleImageView>(R.id.img_other_recruitment_logo))

        // Shows progress as applied over needed; for example, applycount 3 and need 10 give 招募:
        // 3/10.
        helper.setText(R.id.tv_other_recruitment_num, "招募: ${item.applycount}/${item.need}")
        helper.setText(R.id.tv_other_recruitment_hot, "${item.hot}")
        helper.setText(R.id.tv_other_recruitment_title, item.title)
        when {
            // noread must be non-null here. A value of 5 shows the badge reading 5, while 0 or a
            // negative value removes the badge with GONE, so it takes no space in the row.
            item.noread!! > 0 -> {
                helper.setVisible(R.id.tv_unread,true)
                helper.setText(R.id.tv_unread, "${item.noread}")
            }
            else -> helper.setGone(R.id.tv_unread,false)
        }
        helper.setText(R.id.tv_other_recruitment_content, item.description)
        helper.setText(R.id.tv_other_recruitment_time, item.time)
        helper.setText(R.id.tv_other_recruitment_view, "${item.view}人已读")
    }
}
