/*
 * Binds one counselor entry from the index data to each list row. It loads the logo through
 * pathPrefix into the rounded image and fills in the name, a line with sex and age, the specialty
 * and the consultation count. Each bind first hands the row's root view to the scaling helper.
 */
package com.peldera.easecampus.find.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.HeartIndexBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.RoundAngleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class PourOutAdapter : BaseQuickAdapter<HeartIndexBean.Data.Counselor, BaseViewHolder>(R.layout.rv_pour_out) {

    override fun convert(helper: BaseViewHolder?, item: HeartIndexBean.Data.Counselor?) {
        val contentView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(contentView as ViewGroup)
        // item!! makes a null entry throw before the image request is made.
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.logo), contentView.findViewById<RoundAngleImageView>(R.id.img_pour_out_head))
        contentView.findViewById<TextView>(R.id.tv_pour_out_name).text = item.name
        // A null age throws because of !!. With sex S and age 30 the text is "S 30岁". An age of 0
        // or less shows only the sex.
        if (item.age!! > 0) {
            contentView.findViewById<TextView>(R.id.tv_pour_out_sex_age).text = "${item.sex} ${item.age}岁"
        } else {
            contentView.findViewById<TextView>(R.id.tv_pour_out_sex_age).text = item.sex
        }
        contentView.findViewById<TextView>(R.id.tv_pour_out_good_at).text = item.good_at
        // With a count of 7 the view reads "7人咨询". A null count prints "null" before the suffix.
        contentView.findViewById<TextView>(R.id.tv_pour_out_consultcount).text = "${item.consultcount}人咨询"
    }
}
