/*
 * Shows one row for each week entry of the sign ranking. Each row holds the date, a sign icon, a
 * coin label and the tv_clockin_next text, and its look depends on the row's position and the
 * entry's sign state.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.SignRankBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class HomeClockinAdapter : BaseQuickAdapter<SignRankBean.Data.Week, BaseViewHolder>(
    R.layout.rv_home_clockin
) {

    override fun convert(helper: BaseViewHolder, item: SignRankBean.Data.Week) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper.itemView as ViewGroup?)

        // Every row except the last one shows tv_clockin_next. For example, with 7 entries,
        // positions 0 to 5 show it and position 6 hides it.
        if (helper.layoutPosition != data.size - 1) {
            helper.getView<TextView>(R.id.tv_clockin_next).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.tv_clockin_next).visibility = View.GONE
        }

        // Only an is_sign of exactly 0 gives the unsigned look, with icon_99 and the coin text
        // hidden as INVISIBLE, so it still takes up its space. A null or any other value shows the
        // coin text and icon_98.
        if (item.is_sign != null && item.is_sign!! == 0) {
            helper.getView<TextView>(R.id.tv_add_coin).visibility = View.INVISIBLE
            helper.itemView.findViewById<ImageView>(R.id.img_issign).setImageResource(R.mipmap.icon_99)
        } else {
            helper.getView<TextView>(R.id.tv_add_coin).visibility = View.VISIBLE
            helper.itemView.findViewById<ImageView>(R.id.img_issign).setImageResource(R.mipmap.icon_98)
        }

        helper.getView<TextView>(R.id.tv_date).text = item.date
    }

}
