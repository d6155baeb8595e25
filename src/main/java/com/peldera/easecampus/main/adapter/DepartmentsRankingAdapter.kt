/*
 * Binds each department ranking entry to a row showing its score prefixed with "+" and its time.
 * The divider is hidden under the last row only.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.MyRankBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import kotlinx.android.synthetic.main.rv_departments_ranking.view.*

/**
 * 系部
 */
class DepartmentsRankingAdapter : BaseQuickAdapter<MyRankBean.Data.Lists, BaseViewHolder>(R.layout.rv_departments_ranking) {
    override fun convert(helper: BaseViewHolder?, item: MyRankBean.Data.Lists?) {
        helper!!.itemView.apply {
            ScaleScreenHelperFactory.getInstance().loadViewGroup(this as ViewGroup)
            // Only the final item matches, e.g. with 5 items position 4 hides tv_line. Other rows
            // set it visible again because a recycled row may still be hidden.
            if (helper.layoutPosition==data.size-1){
                tv_line.visibility= View.GONE
            } else {
                tv_line.visibility= View.VISIBLE
            }
            tv_rank_score.text="+${item!!.score}"
            tv_rank_time.text=item.time
        }
    }
}
