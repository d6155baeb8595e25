/*
 * Binds the gift choices of the live class. The row whose position equals selectItem gets the
 * highlight background, and the first three positions get fixed icons and sizes. Name and price
 * come from each item, with the price followed by 奇币. The caller changes selectItem and refreshes
 * the list to move the highlight.
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.LessonGiftBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class SendGiftAdapter :
    BaseQuickAdapter<LessonGiftBean.Data, BaseViewHolder>(R.layout.rv_send_gift) {

    /**
     * Starts at 0, so the first gift is highlighted before any choice. A value outside the list
     * highlights no row.
     */
    var selectItem = 0

    override fun convert(helper: BaseViewHolder?, item: LessonGiftBean.Data?) {
        val itemV = helper!!.itemView

        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemV as ViewGroup)

        if (helper.layoutPosition == selectItem){
            itemV.findViewById<LinearLayout>(R.id.ll_background).setBackgroundResource(R.mipmap.icon_gift_select)
        }else{
            itemV.findViewById<LinearLayout>(R.id.ll_background).setBackgroundResource(R.color.color_white)
        }

        // Icons follow position, not the item, so the data order has to be like, handclap, cheers.
        // Rows past position 2 keep the icon and size their recycled view last had.
        when(helper.layoutPosition){
            0 -> {
                itemV.findViewById<ImageView>(R.id.img_gift).setImageResource(R.mipmap.icon_gift_like)
                ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(itemV.findViewById<ImageView>(R.id.img_gift), 60, 63)
            }
            1 -> {
                itemV.findViewById<ImageView>(R.id.img_gift).setImageResource(R.mipmap.icon_gift_handclap)
                ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(itemV.findViewById<ImageView>(R.id.img_gift), 73, 79)
            }
            2 -> {
                itemV.findViewById<ImageView>(R.id.img_gift).setImageResource(R.mipmap.icon_gift_cheers)
                ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(itemV.findViewById<ImageView>(R.id.img_gift), 67, 67)
            }
        }

        itemV.findViewById<TextView>(R.id.tv_gift).text = item!!.name
        // The price is the item's ecoin value followed by 奇币, so 10 reads "10奇币".
        itemV.findViewById<TextView>(R.id.tv_gift_money).text = "${item.ecoin}奇币"
    }
}
