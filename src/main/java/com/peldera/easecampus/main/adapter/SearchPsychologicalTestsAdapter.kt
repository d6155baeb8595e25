/*
 * Binds psychological-test search results into the test list row, showing the cover image, a hot
 * marker, an answered marker, the title, the description and the tester count.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.IndexSearchResultBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.RoundAngleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class SearchPsychologicalTestsAdapter :
    BaseQuickAdapter<IndexSearchResultBean.Data.Exercise, BaseViewHolder>(R.layout.rv_psychological_tests_list) {
    override fun convert(helper: BaseViewHolder?, item: IndexSearchResultBean.Data.Exercise?) {
        val itemView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup)

        // logo goes through ConventionalUtils.pathPrefix before GlideLoader loads it into
        // img_back.
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.logo), itemView.findViewById<RoundAngleImageView>(R.id.img_back))

        // Any nonzero is_index shows img_hot, and only 0 hides it; both branches set visibility,
        // so a recycled row is always reset.
        if (item.`is_index` != 0) {
            itemView.findViewById<ImageView>(R.id.img_hot).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.img_hot).visibility = View.GONE
        }

        // is_test must equal exactly 1 to show ll_answered; 0, 2 or any other value hides it.
        if (item.`is_test` == 1) {
            itemView.findViewById<LinearLayout>(R.id.ll_answered).visibility = View.VISIBLE
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_answered).visibility = View.GONE
        }

        itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        itemView.findViewById<TextView>(R.id.tv_description).text = item.description
        // testcount gets the "人测试" suffix, so 57 shows as "57人测试".
        itemView.findViewById<TextView>(R.id.tv_test_count).text = "${item.testcount}人测试"
    }
}
