/*
 * Binds a list of recharge amounts, given as strings, to rows that show the price and what it buys
 * in coins, with one row highlighted as the selection. The selected position is held in index,
 * which starts at 0, so the first row is highlighted before any tap. A tap stores that row's
 * position and rebinds the whole list, so convert restyles both the old and the new row.
 */
package com.peldera.easecampus.find.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.view.CustomLinearLayout
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class RechargeCoinAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_recharge_coin) {
    var index = 0
    /**
     * Read on every bind; e.g. item "50.00" with proportion 10 drops the last three characters and
     * shows 50元=500奇币. The item must have at least three characters and the rest must parse as an
     * Int, or the line below throws.
     */
    var rechargeProportion:Int = 1
    override fun convert(helper: BaseViewHolder?, item: String?) {
        val itemView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup)
        itemView.findViewById<TextView>(R.id.tv_money).text = "¥ $item"
        // the amount without its last three characters, converted to coins by the proportion
        itemView.findViewById<TextView>(R.id.tv_exchange).text = "${item!!.substring(0,item.length - 3)}元=${item.substring(0,item.length - 3).toInt() * rechargeProportion}奇币"
        // Both branches set the stroke, background and both text colours, because rows are
        // recycled and a row leaving the selection must lose every change the other branch made.
        if (index == helper.layoutPosition) {
            itemView.findViewById<CustomLinearLayout>(R.id.ll_item).setStrokeWidth(0F)
            itemView.findViewById<CustomLinearLayout>(R.id.ll_item).setBackgroundColor(ContextCompat.getColor(itemView.context,R.color.color_main))
            itemView.findViewById<TextView>(R.id.tv_money).setTextColor(ContextCompat.getColor(itemView.context,R.color.color_white))
            itemView.findViewById<TextView>(R.id.tv_exchange).setTextColor(ContextCompat.getColor(itemView.context,R.color.color_white))
        } else {
            itemView.findViewById<CustomLinearLayout>(R.id.ll_item).setBackgroundColor(Color.TRANSPARENT)
            itemView.findViewById<CustomLinearLayout>(R.id.ll_item).setStrokeWidth(0.5F)
            itemView.findViewById<TextView>(R.id.tv_money).setTextColor(ContextCompat.getColor(itemView.context,R.color.color_37))
            itemView.findViewById<TextView>(R.id.tv_exchange).setTextColor(ContextCompat.getColor(itemView.context,R.color.color_70))
        }
        itemView.findViewById<CustomLinearLayout>(R.id.ll_item).setOnClickListener {
            // The position is read when the tap happens, not when the row was bound, so it stays
            // correct after rows move.
            index = helper.layoutPosition
            notifyDataSetChanged()
        }
    }
}
