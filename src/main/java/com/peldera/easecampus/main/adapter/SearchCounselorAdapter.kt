/*
 * Binds counselor search results into rv_search_details rows, filling the logo, name, a sex and
 * age line, the good_at text and the consult count from each Counselor item.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.IndexSearchResultBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.RoundAngleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class SearchCounselorAdapter :
    BaseQuickAdapter<IndexSearchResultBean.Data.Counselor, BaseViewHolder>(R.layout.rv_search_details) {

    override fun convert(helper: BaseViewHolder?, item: IndexSearchResultBean.Data.Counselor?) {
        val itemView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup)

        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.logo), itemView.findViewById<RoundAngleImageView>(R.id.img_head))
        itemView.findViewById<TextView>(R.id.tv_name).text = item.name
        // age must be non-null, or the !! throws. A positive age is appended, so sex "女" with age
        // 30 reads "女 30岁", while an age of 0 or less shows the sex alone.
        if (item.age!! > 0) {
            itemView.findViewById<TextView>(R.id.tv_sex_age).text = "${item.sex} ${item.age}岁"
        } else {
            itemView.findViewById<TextView>(R.id.tv_sex_age).text = item.sex
        }

        itemView.findViewById<TextView>(R.id.tv_good_at).text = item.good_at

        // consultcount gets the "人咨询" suffix, so 12 becomes "12人咨询".
        itemView.findViewById<TextView>(R.id.tv_test_count).text = "${item.consultcount}人咨询"
    }
}
