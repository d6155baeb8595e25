/*
 * Binds one consultation-history entry to each list row in the rv_mine_consulting layout. It loads
 * the logo into the circular avatar. It shows the type badge unless mtype is exactly 2. It shows
 * the unread badge only for a positive noread, then fills in the name and specialty.
 */
package com.peldera.easecampus.find.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.HeartConsultHistoryBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CircleImageView
import com.peldera.easecampus.base.view.CustomTextView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class MineConsultingAdapter : BaseQuickAdapter<HeartConsultHistoryBean.Data.Lists, BaseViewHolder>(R.layout.rv_mine_consulting) {

    override fun convert(helper: BaseViewHolder?, item: HeartConsultHistoryBean.Data.Lists?) {
        val contentView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(contentView as ViewGroup)
        // This form always loads logo, whatever mtype is. Only the badge's visibility depends on
        // mtype.
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.logo), contentView.findViewById<CircleImageView>(R.id.img_head))
        // Null and every value except 2 show the badge; mtype 2 hides it.
        contentView.findViewById<ImageView>(R.id.img_type).visibility = if (item.mtype == null || item.mtype != 2) View.VISIBLE else View.GONE
        // A null noread throws because of !!. Zero or a negative count hides the badge.
        contentView.findViewById<CustomTextView>(R.id.tv_unread).visibility = if (item.noread!! > 0) View.VISIBLE else View.GONE
        // The text is written even when the badge is hidden, so a hidden badge still holds "0".
        contentView.findViewById<CustomTextView>(R.id.tv_unread).text = "${item.noread}"
        contentView.findViewById<TextView>(R.id.tv_name).text = item.name
        contentView.findViewById<TextView>(R.id.tv_good_at).text = item.good_at
    }
}
