/*
 * Binds the replies under one recruitment comment in one of two layouts, chosen by isExpand. The
 * expanded layout shows every reply with avatar and time. The collapsed layout keeps only the
 * first two rows in a narrower, tighter form. Each row also loads the avatar, writes name, content
 * and time, and opens the replier's user card when the avatar is tapped.
 */
package com.peldera.easecampus.main.adapter

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.RecruitDetailBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.CircleImageView
import com.peldera.easecampus.main.activity.UserCardActivity
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class RecruitmentDetailCommentSubAdapter : BaseQuickAdapter<RecruitDetailBean.Data.Comment.Children, BaseViewHolder>(R.layout.rv_recruitment_detail_comments_sub) {

    /**
     * Set from outside. convert reads it per row, so a change only reaches rows that are bound
     * again.
     */
    var isExpand = false

    override fun convert(helper: BaseViewHolder?, item: RecruitDetailBean.Data.Comment.Children?) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        // Expanded rows set ll_item, avatar and time to VISIBLE again, then use width 703 with 20
        // padding above and below.
        if (this.isExpand) {
            helper.itemView.findViewById<LinearLayout>(R.id.ll_item).visibility = View.VISIBLE
            helper.itemView.findViewById<CircleImageView>(R.id.img_head).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
            ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(helper.itemView.findViewById<LinearLayout>(R.id.ll_item), 703, 0)
            ScaleScreenHelperFactory.getInstance().loadViewPadding(helper.itemView.findViewById<LinearLayout>(R.id.ll_item), 0, 20, 0, 20)
        } else {
            // Collapsed: only the first two replies are shown, without avatar and time
            if (helper.layoutPosition > 1) {
                // In the collapsed layout, position 2 and beyond remove the whole row container.
                helper.itemView.findViewById<LinearLayout>(R.id.ll_item).visibility = View.GONE
            } else {
                helper.itemView.findViewById<CircleImageView>(R.id.img_head).visibility = View.GONE
                helper.itemView.findViewById<TextView>(R.id.tv_time).visibility = View.GONE
                // Collapsed rows use the narrower width 563 and a padding of 7 above and below,
                // against 703 and 20 when expanded.
                ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(helper.itemView.findViewById<LinearLayout>(R.id.ll_item), 563, 0)
                ScaleScreenHelperFactory.getInstance().loadViewPadding(helper.itemView.findViewById<LinearLayout>(R.id.ll_item), 0, 7, 0, 7)
            }
        }

        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.headimg), helper.itemView.findViewById<CircleImageView>(R.id.img_head))

        // clickWithTrigger starts UserCardActivity with the replier's user_id passed as a string
        // extra under "id".
        helper.itemView.findViewById<CircleImageView>(R.id.img_head).clickWithTrigger {
            helper.itemView.context.startActivity(Intent(helper.itemView.context, UserCardActivity::class.java)
                .putExtra("id", item.user_id.toString() ))
        }

        // The name gets a trailing ": " so it reads as a prefix to the content, e.g. "A: text".
        helper.itemView.findViewById<TextView>(R.id.tv_name).text = "${item.name}: "

        helper.itemView.findViewById<TextView>(R.id.tv_content).text = item.content

        helper.itemView.findViewById<TextView>(R.id.tv_time).text = item.time
    }
}
