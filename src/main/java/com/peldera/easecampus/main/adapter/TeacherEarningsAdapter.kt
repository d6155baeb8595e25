/*
 * Binds each income record into a row after scaling it. The row shows a sentence naming the sender
 * and lesson, the amount with a 奇币 suffix and the date string as given.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.UserIncomeBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class TeacherEarningsAdapter : BaseQuickAdapter<UserIncomeBean.Data.Lists.DataX, BaseViewHolder>(R.layout.rv_teacher_earnings) {
    override fun convert(helper: BaseViewHolder?, item: UserIncomeBean.Data.Lists.DataX?) {

        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)

        // The item is forced non-null. For example, username "A" and lesson "L" give "A 通过 L 鼓励
        // 您".
        helper.itemView.findViewById<TextView>(R.id.tv_sender_name).text = "${item!!.username} 通过 ${item.lesson} 鼓励 您"
        helper.itemView.findViewById<TextView>(R.id.tv_send_num).text = "${item.num}奇币"
        helper.itemView.findViewById<TextView>(R.id.tv_send_time).text = item.date
    }
}
