/*
 * Binds one history recruitment entry per row, and the layout of each row depends on currentTab, a
 * value shared across the adapter and set by the caller. Each bind loads the logo and fills in the
 * applied/needed count, time, title and description. It then shows or hides the hot, comment,
 * unread and status views for tab 0, 1 or 2. Any other tab value leaves all of those views as they
 * were.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.RecruitHistoryBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.base.view.RoundAngleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class HistoryRecruitmentAdapter : BaseQuickAdapter<RecruitHistoryBean.Data.Lists.DataX, BaseViewHolder>(
    R.layout.rv_history_recruitment
) {

    /**
     * Selects which branch of convert runs, and the default -1 matches no branch. Set it before
     * rows are bound, because rows that are already shown read it again only when they are
     * rebound.
     */
    var currentTab: Int = -1

    override fun convert(helper: BaseViewHolder, item: RecruitHistoryBean.Data.Lists.DataX) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper.itemView as ViewGroup?)
        GlideLoader.getInstance().get(
            ConventionalUtils.pathPrefix(item.logo),
            helper.getView<RoundAngleImageView>(R.id.img_recruitment_logo)
        )
        // Shows the applied count over the needed count. For example, applycount 3 and need 10
        // give "招募: 3/10".
        helper.getView<CustomTextView>(R.id.tv_recruitment_num).text =
            "招募: ${item.applycount}/${item.need}"

        when (currentTab) {
            0 -> {
                helper.getView<LinearLayout>(R.id.ll_recruitment_hot).visibility = View.GONE
                helper.getView<LinearLayout>(R.id.ll_recruitment_comment).visibility = View.GONE
            }
            1 -> {
                helper.getView<LinearLayout>(R.id.ll_recruitment_hot).visibility = View.VISIBLE
                helper.getView<LinearLayout>(R.id.ll_recruitment_comment).visibility = View.VISIBLE

                val noread = item.noread!!
                // The unread badge appears only for a positive count. For example, 2 shows "2",
                // while 0 or a negative value hides the badge.
                if (noread > 0) {
                    helper.getView<CustomTextView>(R.id.tv_noread).visibility = View.VISIBLE
                    helper.getView<CustomTextView>(R.id.tv_noread).text = "$noread"
                } else {
                    helper.getView<CustomTextView>(R.id.tv_noread).visibility = View.GONE
                }

                helper.getView<TextView>(R.id.tv_recruitment_hot).text = "${item.hot}"

                // Only an is_over of exactly 0 hides the status label. A null or any other value
                // shows the label with the "已结束" (ended) text.
                if (item.is_over != null && item.is_over == 0) {
                    helper.getView<CustomTextView>(R.id.tv_recruitment_status).visibility = View.GONE
                } else {
                    helper.getView<CustomTextView>(R.id.tv_recruitment_status).visibility = View.VISIBLE
                    helper.getView<CustomTextView>(R.id.tv_recruitment_status).text = "已结束"
                }

                helper.getView<TextView>(R.id.tv_recruitment_comment_count).text = "${item.commentcount}"
            }
            // Tab 2 hides the hot and comment counts and always shows the status label with the
            // "审核未通过" (review not passed) text.
            2 -> {
                helper.getView<LinearLayout>(R.id.ll_recruitment_hot).visibility = View.GONE
                helper.getView<LinearLayout>(R.id.ll_recruitment_comment).visibility = View.GONE
                helper.getView<CustomTextView>(R.id.tv_recruitment_status).visibility = View.VISIBLE
                helper.getView<CustomTextView>(R.id.tv_recruitment_status).text = "审核未通过"
            }
        }

        helper.getView<TextView>(R.id.tv_recruitment_time).text = item.time
        helper.getView<TextView>(R.id.tv_recruitment_title).text = item.title
        helper.getView<TextView>(R.id.tv_recruitment_description).text = item.description
    }

}
