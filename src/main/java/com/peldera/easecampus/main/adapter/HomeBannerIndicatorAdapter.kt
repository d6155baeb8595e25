/*
 * Draws one indicator dot per banner page. The dot at currentPage is painted with color_6 and
 * every other dot with color_D.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.view.CircleImageView
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class HomeBannerIndicatorAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.rv_home_banner_indicator) {

    //当前滚动的页面
    var currentPage = 0

    /**
     * Compares currentPage with the row's layout position each time a row is bound. After changing
     * currentPage, the caller must trigger a rebind for the dots to repaint.
     */
    override fun convert(helper: BaseViewHolder, item: Any?) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper.itemView as ViewGroup)

        if (currentPage == helper.layoutPosition) helper.itemView.findViewById<CircleImageView>(R.id.img_indicator).setImageResource(R.color.color_6)
        else helper.itemView.findViewById<CircleImageView>(R.id.img_indicator).setImageResource(R.color.color_D)
    }

}
