/*
 * Renders the early check-in ranking. The rank shown comes only from the row position, so the data
 * must arrive already sorted by rank. The first three rows get medal images and later rows get a
 * zero-padded number. Each row also shows an avatar loaded through GlideLoader, the name, the
 * consecutive count and the amount.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.SignRankBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import kotlinx.android.synthetic.main.rv_early_clock_rank.view.*

/**
 * 早起打卡排行
 */
class EarlyClockRankAdapter : BaseQuickAdapter<SignRankBean.Data.Rank, BaseViewHolder>(R.layout.rv_early_clock_rank) {
    override fun convert(helper: BaseViewHolder?, item: SignRankBean.Data.Rank?) {
        helper!!.itemView.apply {
            ScaleScreenHelperFactory.getInstance().loadViewGroup(this as ViewGroup)
            // Each branch sets the visibility of both img_ranking and tv_ranking. A recycled row
            // may have shown the other form before, so both must be set every time.
            when(helper.layoutPosition){
                0->{
                    img_ranking.visibility=View.VISIBLE
                    tv_ranking.visibility=View.GONE
                    img_ranking.setImageResource(R.mipmap.icon_37)
                }
                1->{
                    img_ranking.visibility=View.VISIBLE
                    tv_ranking.visibility=View.GONE
                    img_ranking.setImageResource(R.mipmap.icon_39)
                }
                2->{
                    img_ranking.visibility=View.VISIBLE
                    tv_ranking.visibility=View.GONE
                    img_ranking.setImageResource(R.mipmap.icon_38)
                }
                else->{
                    img_ranking.visibility=View.GONE
                    tv_ranking.visibility=View.VISIBLE
                    // The number is position + 1, padded to two digits below 10. Position 3 gives
                    // "04", position 8 gives "09" and position 9 gives "10".
                    tv_ranking.text=if(helper.layoutPosition+1<10)"0${helper.layoutPosition+1}" else (helper.layoutPosition+1).toString()
                }
            }
            // The avatar path goes through ConventionalUtils.pathPrefix before it is loaded into
            // img_rank_head.
            GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.headimg),img_rank_head)
            tv_rank_name.text=item.name
            // The field name is in backticks because continue is a Kotlin keyword.
            tv_rank_continue.text=item.`continue`.toString()
            tv_rank_amount.text=item.amount.toString()
        }
    }
}
