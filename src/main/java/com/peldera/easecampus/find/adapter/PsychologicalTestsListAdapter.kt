/*
 * Binds one psychological test entry to each list row. It loads the logo through pathPrefix as the
 * row's background image. It shows the answered marker unless is_test is exactly 0, then sets the
 * title and how many people have taken the test. Each bind first hands the row's root view to the
 * scaling helper.
 */
package com.peldera.easecampus.find.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.HeartTestListBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.RoundAngleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class PsychologicalTestsListAdapter : BaseQuickAdapter<HeartTestListBean.Data.DataX, BaseViewHolder>(R.layout.rv_psychological_tests_list) {

    override fun convert(helper: BaseViewHolder?, item: HeartTestListBean.Data.DataX?) {
        val contentView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(contentView as ViewGroup)
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.logo), contentView.findViewById<RoundAngleImageView>(R.id.img_back))
        // Only an is_test of exactly 0 hides the answered marker. A null value and every non-zero
        // value show it.
        contentView.findViewById<LinearLayout>(R.id.ll_answered).visibility = if(item.is_test == null || item.is_test != 0) View.VISIBLE else View.GONE
        contentView.findViewById<TextView>(R.id.tv_title).text = item.title
        // A count of 40 reads "40人测试". A null count prints as "null人测试".
        contentView.findViewById<TextView>(R.id.tv_test_count).text = "${item.testcount}人测试"
    }
}
