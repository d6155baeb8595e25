/*
 * Binds one recruitment search result per row into the rv_other_hot_recruitment layout. Every bind
 * first scales the row, then fills the logo, the counts, the title, the description and the time
 * from the item. Views are looked up by id on each call, so nothing is cached between binds.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.IndexSearchResultBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.base.view.RoundAngleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class SearchRecruitAdapter : BaseQuickAdapter<IndexSearchResultBean.Data.Recruit, BaseViewHolder>(R.layout.rv_other_hot_recruitment) {
    override fun convert(helper: BaseViewHolder?, item: IndexSearchResultBean.Data.Recruit?) {
        // Both helper and item are forced non-null, so a null passed in by the base adapter throws
        // here, before any view is touched.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        // The logo path goes through ConventionalUtils.pathPrefix before being loaded into the
        // rounded image.
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.logo), helper.itemView.findViewById<RoundAngleImageView>(R.id.img_other_recruitment_logo))
        // Shows applied over needed; for example, applycount 3 and need 10 give "招募: 3/10".
        helper.itemView.findViewById<CustomTextView>(R.id.tv_other_recruitment_num).text = "招募: "+item.applycount + "/" +item.need
        helper.itemView.findViewById<TextView>(R.id.tv_other_recruitment_hot).text = item.hot.toString()
        helper.itemView.findViewById<TextView>(R.id.tv_other_recruitment_title).text = item.title
        helper.itemView.findViewById<TextView>(R.id.tv_other_recruitment_content).text = item.description
        helper.itemView.findViewById<TextView>(R.id.tv_other_recruitment_time).text = item.time
        // The read count is followed by the "人已读" suffix; for example, view 120 shows "120人已读".
        helper.itemView.findViewById<TextView>(R.id.tv_other_recruitment_view).text = "${item.view}人已读"
    }
}
