/*
 * Binds one mini-test entry to each list row. It loads the logo through pathPrefix into the
 * rounded image, then sets the title, description and how many people have taken the test. Each
 * bind first hands the row's root view to the scaling helper.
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

class HotAnalyzeAdapter : BaseQuickAdapter<HeartIndexBean.Data.MiniTest, BaseViewHolder>(R.layout.rv_hot_analyze) {

    override fun convert(helper: BaseViewHolder?, item: HeartIndexBean.Data.MiniTest?) {
        val contentView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(contentView as ViewGroup)
        // item!! makes a null entry throw before any view is touched.
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.logo), contentView.findViewById<RoundAngleImageView>(R.id.img_analyze_logo))
        contentView.findViewById<TextView>(R.id.tv_analyze_title).text = item.title
        contentView.findViewById<TextView>(R.id.tv_analyze_description).text = item.description
        // The count is placed before 人已测, so 250 reads "250人已测". A null count prints as "null人已测".
        contentView.findViewById<TextView>(R.id.tv_analyze_testcount).text = "${item.testcount}人已测"
    }
}
