/*
 * Binds one consultation-history entry to each list row. The row takes one of two forms, chosen by
 * mtype. When mtype is 2, it shows the entry's head image and name. For any other value, or null,
 * it shows the type badge, a fixed default avatar and 保密 in place of the name. In both forms the
 * row then fills in the unread badge, subject and the da field.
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

class ConsultingMineAdapter : BaseQuickAdapter<HeartConsultHistoryBean.Data.Lists, BaseViewHolder>(R.layout.rv_consulting_mine) {

    override fun convert(helper: BaseViewHolder?, item: HeartConsultHistoryBean.Data.Lists?) {


        val contentView = helper!!.itemView
        // The scaling helper gets the root view before any child is changed, on every bind.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(contentView as ViewGroup)

        // A null mtype counts the same as any value other than 2, so only an exact 2 takes the
        // branch that loads headimg. Both branches set the visibility of img_type, the avatar and
        // tv_name_sex. A recycled row coming from the other form is therefore fully overwritten.
        if (item!!.mtype == null || item.mtype != 2) {
            contentView.findViewById<ImageView>(R.id.img_type).visibility = View.VISIBLE
            contentView.findViewById<CircleImageView>(R.id.img_head).setImageResource(R.mipmap.icon_125)
            contentView.findViewById<TextView>(R.id.tv_name_sex).text = "保密  ${item.sex}"
        } else {
            contentView.findViewById<ImageView>(R.id.img_type).visibility = View.GONE
            GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item.headimg), contentView.findViewById<CircleImageView>(R.id.img_head))
            contentView.findViewById<TextView>(R.id.tv_name_sex).text = "${item.name}  ${item.sex}"
        }
        // A null noread throws because of !!. A count of 0 hides the badge, and 3 shows it with
        // "3". The text is set even when the badge is hidden.
        contentView.findViewById<CustomTextView>(R.id.tv_unread).visibility = if (item.noread!! > 0) View.VISIBLE else View.GONE
        contentView.findViewById<CustomTextView>(R.id.tv_unread).text = "${item.noread}"
        contentView.findViewById<TextView>(R.id.tv_subject).text = item.subject
        // The grade view shows the da field as it is.
        contentView.findViewById<TextView>(R.id.tv_grade).text = item.da

    }
}
